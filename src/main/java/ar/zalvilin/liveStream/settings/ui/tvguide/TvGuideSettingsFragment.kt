package ar.zalvilin.liveStream.settings.ui.tvguide

import android.os.Bundle
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat

/** The TV-guide sources, behind the PIN. */
class TvGuideSettingsFragment : LeanbackPreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply { title = "TV guide" }
    }
}
