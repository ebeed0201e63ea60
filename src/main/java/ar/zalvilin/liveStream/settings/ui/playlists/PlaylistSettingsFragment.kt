/*
 * Builds a playlist's settings screen: editable name and URL fields bound to
 * PlaylistSettingsViewModel, then entries that each open one of the playlist's other screens with
 * the playlist id from Args. The preferences never persist edits themselves. The text fields hand
 * values to the view model, and the state observer writes the stored values back into the fields,
 * their summaries and the screen title. onResume reloads the view model so that changes made on
 * child screens show on return.
 */
package ar.zalvilin.liveStream.settings.ui.playlists

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.preference.EditTextPreference
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.commons.ChannelNamesEditorFragment
import ar.zalvilin.liveStream.settings.ui.commons.GroupPositionsFragment
import ar.zalvilin.liveStream.settings.ui.commons.GroupsSortingFragment
import ar.zalvilin.liveStream.settings.ui.commons.ManageGroupsFragment
import ar.zalvilin.liveStream.settings.ui.commons.entry
import ar.zalvilin.liveStream.settings.ui.commons.lazyArgs
import ar.zalvilin.liveStream.settings.ui.commons.openScreen
import ar.zalvilin.liveStream.settings.ui.commons.withArgs
import java.io.Serializable
import unnamed.PlaylistSettingsFactoryProducer
import unnamed.PlaylistSettingsViewModel
import unnamed.PlaylistSettingsViewModelFactory

/** A playlist's settings: its name and source, its status and update, and the screens of its channels and groups. */
class PlaylistSettingsFragment : LeanbackPreferenceFragmentCompat() {

    class Args(@JvmField val playlistId: Long) : Serializable

    @JvmField
    val args: Lazy<Args> = lazyArgs()

    private val viewModel by viewModels<PlaylistSettingsViewModel> {
        PlaylistSettingsViewModelFactory(PlaylistSettingsFactoryProducer(this))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The id is read once here, and every entry below captures it.
        val id = args.value.playlistId
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply {
            val name = text(R.string.playlist_name, "name")
            val url = text(R.string.playlist_url, "url")
            viewModel.state.observe(this@PlaylistSettingsFragment) { playlist ->
                title = playlist.name
                name.text = playlist.name
                name.summary = playlist.name
                url.text = playlist.url
                url.summary = playlist.url
            }
            // This entry and the next both open PlaylistStatusFragment; the next one passes
            // forceUpdate true so that the playlist is read again.
            entry(getString(R.string.playlist_status)) { openScreen(PlaylistStatusFragment().withArgs(PlaylistStatusFragment.Args(id, false))) }
            entry(getString(R.string.playlist_update)) { openScreen(PlaylistStatusFragment().withArgs(PlaylistStatusFragment.Args(id, true))) }
            entry(getString(R.string.catchup)) { openScreen(CatchupSettingsFragment().withArgs(CatchupSettingsFragment.Args(id))) }
            entry(getString(R.string.logos_priority)) { openScreen(LogosPriorityFragment().withArgs(LogosPriorityFragment.Args(id))) }
            entry(getString(R.string.manage_groups)) { openScreen(ManageGroupsFragment().withArgs(ManageGroupsFragment.Args(id))) }
            entry(getString(R.string.groups_sorting)) { openScreen(GroupsSortingFragment().withArgs(GroupsSortingFragment.Args(id))) }
            entry(getString(R.string.groups_order)) { openScreen(GroupPositionsFragment().withArgs(GroupPositionsFragment.Args(id))) }
            entry(getString(R.string.channel_names)) { openScreen(ChannelNamesEditorFragment().withArgs(ChannelNamesEditorFragment.Args(id))) }
        }
    }

    /**
     * The column name serves both as the key and as the field the view model sets; for example,
     * text(R.string.playlist_name, "name") edits the "name" column.
     */
    private fun androidx.preference.PreferenceScreen.text(title: Int, column: String) = EditTextPreference(context).also {
        it.key = column
        it.title = getString(title)
        it.dialogTitle = it.title
        it.isPersistent = false
        // Surrounding whitespace is trimmed before the value is sent; returning false leaves the
        // field unchanged until the observer shows the stored value.
        it.setOnPreferenceChangeListener { _, value -> viewModel.set(column, value.toString().trim()); false }
        addPreference(it)
    }

    override fun onResume() {
        super.onResume()
        viewModel.reload()
    }
}
