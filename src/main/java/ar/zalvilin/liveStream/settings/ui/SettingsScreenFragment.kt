package ar.zalvilin.liveStream.settings.ui

import android.os.Bundle
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import ar.zalvilin.liveStream.R

/**
 * A settings screen: the nested screen of R.xml.settings whose key the container passes as
 * PREFERENCE_ROOT, or [defaultRoot] when it passes none.
 */
open class SettingsScreenFragment(private val defaultRoot: String? = null) : LeanbackPreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey ?: defaultRoot)
    }
}
