package ar.zalvilin.liveStream

import android.app.Application
import com.parse.Parse
import unnamed.AppDatabase
import unnamed.Navigation
import unnamed.TvNavigator

/**
 * The app's process: it opens the database, and starts Parse, where Send logs uploads to, at the
 * address of its setting.
 */
class LiveStreamApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppDatabase.instance = AppDatabase(this)
        Navigation.uiNavigator = TvNavigator.INSTANCE
        Parse.initialize(
            Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .server(getString(R.string.parse_server))
                .build()
        )
    }

    companion object {
        /** The running application, for code that has no Context of its own. */
        lateinit var instance: LiveStreamApplication
            private set
    }
}
