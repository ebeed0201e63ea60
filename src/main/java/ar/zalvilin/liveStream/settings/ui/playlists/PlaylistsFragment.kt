package ar.zalvilin.liveStream.settings.ui.playlists

import android.os.Bundle
import android.view.View
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceCategory
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.filepicker.FilePickerFragment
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

    private lateinit var playlists: PreferenceCategory

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply {
            title = getString(R.string.playlists)
            addPreference(EditTextPreference(context).apply {
                key = "playlistUrl"
                title = getString(R.string.playlist_add_url)
                dialogTitle = title
                isPersistent = false
                setOnPreferenceChangeListener { _, url -> add(url.toString().trim()); false }
            })
            entry(getString(R.string.playlist_add_file)) {
                openScreen(FilePickerFragment.newInstance(FILE_REQUEST, false, listOf("m3u", "m3u8")))
            }
            entry(getString(R.string.playlists_order)) { openScreen(PlaylistPositionsFragment()) }
            playlists = PreferenceCategory(context).apply { title = getString(R.string.playlists) }
            addPreference(playlists)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentFragmentManager.setFragmentResultListener(FILE_REQUEST, viewLifecycleOwner) { _, result ->
            add(result.getString(FilePickerFragment.RESULT_PATH)!!)
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            val all = withContext(DatabaseDispatcher) { PlaylistsRepository.all() }
            playlists.removeAll()
            all.forEach { playlist ->
                playlists.entry(playlist.name, playlist.url) {
                    openScreen(PlaylistSettingsFragment().withArgs(PlaylistSettingsFragment.Args(playlist.id)))
                }
            }
        }
    }

    private fun add(url: String) {
        if (url.isEmpty()) {
            return
        }
        lifecycleScope.launch {
            val id = withContext(DatabaseDispatcher) { PlaylistsRepository.add(url) }
            openScreen(PlaylistStatusFragment().withArgs(PlaylistStatusFragment.Args(id, true)))
        }
    }

    private companion object {
        const val FILE_REQUEST = "playlistFile"
    }
}
