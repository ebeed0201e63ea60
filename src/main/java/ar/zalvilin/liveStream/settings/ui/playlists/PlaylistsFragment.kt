/*
 * Builds the playlists screen: source entries for adding a playlist by URL or by an m3u or m3u8
 * file, an entry for the order screen, and a category listing the playlists. The category is
 * filled in onResume, so a playlist added, renamed or reordered elsewhere shows on return. add
 * stores the URL on the database dispatcher and opens the new playlist's status with forceUpdate
 * true.
 */
package ar.zalvilin.liveStream.settings.ui.playlists

import android.os.Bundle
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceCategory
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.commons.addSourceEntries
import ar.zalvilin.liveStream.settings.ui.commons.entry
import ar.zalvilin.liveStream.settings.ui.commons.openScreen
import ar.zalvilin.liveStream.settings.ui.commons.withArgs
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DatabaseDispatcher
import unnamed.PlaylistsRepository

/**
 * The playlists, behind the PIN: add one by its URL or from a file, change their order, open one.
 * A new playlist opens on its status while it is read.
 */
class PlaylistsFragment : LeanbackPreferenceFragmentCompat() {

    /**
     * Set in onCreatePreferences, which runs before onResume fills it.
     */
    private lateinit var playlists: PreferenceCategory

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply {
            title = getString(R.string.playlists)
            addSourceEntries(this, "playlistUrl", getString(R.string.playlist_add_url), getString(R.string.playlist_add_file),
                FILE_REQUEST, listOf("m3u", "m3u8"), ::add)
            entry(getString(R.string.playlists_order)) { openScreen(PlaylistPositionsFragment()) }
            playlists = PreferenceCategory(context).apply { title = getString(R.string.playlists) }
            addPreference(playlists)
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            val all = withContext(DatabaseDispatcher) { PlaylistsRepository.all() }
            // The category is cleared only after the read finishes, so the old entries stay until
            // the new list is ready.
            playlists.removeAll()
            all.forEach { playlist ->
                playlists.entry(playlist.name, playlist.url) {
                    // Each entry captures its own playlist's id.
                    openScreen(PlaylistSettingsFragment().withArgs(PlaylistSettingsFragment.Args(playlist.id)))
                }
            }
        }
    }

    private fun add(url: String) {
        lifecycleScope.launch {
            val id = withContext(DatabaseDispatcher) { PlaylistsRepository.add(url) }
            openScreen(PlaylistStatusFragment().withArgs(PlaylistStatusFragment.Args(id, true)))
        }
    }

    private companion object {
        /**
         * The request key for the playlist file picker, distinct from the TV guide's key.
         */
        const val FILE_REQUEST = "playlistFile"
    }
}
