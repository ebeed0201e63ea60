package ar.zalvilin.liveStream

import android.app.Application
import unnamed.AppDatabase

/** The application: opens the database that the screens and the player read. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppDatabase.instance = AppDatabase(this)
    }
}
