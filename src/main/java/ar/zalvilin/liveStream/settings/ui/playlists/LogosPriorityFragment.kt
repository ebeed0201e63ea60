/*
 * Shows the logo-priority choices from two string arrays as one screen. Picking a value sends it
 * to the view model under "logos_priority", and each state the view model emits checks the stored
 * value. The screen is built before the observer and the reload, so check has a screen to mark.
 */
package ar.zalvilin.liveStream.settings.ui.playlists

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.commons.check
import ar.zalvilin.liveStream.settings.ui.commons.choices
import ar.zalvilin.liveStream.settings.ui.commons.lazyArgs
import java.io.Serializable
import unnamed.FragmentHolder
import unnamed.LogosPriorityViewModel
import unnamed.LogosPriorityViewModelFactory

/** Whose channel logos come first for a playlist: the playlist's or the TV guide's. */
class LogosPriorityFragment : LeanbackPreferenceFragmentCompat() {

    /** [groupId] is the playlist's id. */
    class Args(@JvmField val groupId: Long) : Serializable

    @JvmField
    val `args$delegate`: Lazy<Args> = lazyArgs()

    private val viewModel by viewModels<LogosPriorityViewModel> { LogosPriorityViewModelFactory(FragmentHolder(this)) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = choices(R.string.logos_priority, R.array.playlist_logos_priority_entries, R.array.playlist_logos_priority_values) {
            viewModel.set("logos_priority", it)
        }
        viewModel.state.observe(this) { preferenceScreen.check(it.logosPriority) }
        // Reloads once, when the preferences are built, and not on every resume as the catch-up
        // screen does.
        viewModel.reload()
    }
}
