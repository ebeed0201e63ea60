package ar.zalvilin.liveStream.settings.ui.playlists

import android.os.Bundle
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat

/** The playlists, behind the PIN. */
class PlaylistsFragment : LeanbackPreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply { title = "Playlists" }
    }
}
