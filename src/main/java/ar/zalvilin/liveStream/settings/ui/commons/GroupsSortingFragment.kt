/*
 * Offers a playlist's group sorting as a screen of check boxes built by choices. Picking one
 * stores it through the view model under "groups_sorting". The boxes are checked only from the
 * observed state: choices makes each change listener return false, and check ticks only the box
 * whose key equals state.groupsSorting. reload makes the view model emit that state.
 */
package ar.zalvilin.liveStream.settings.ui.commons

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import ar.zalvilin.liveStream.R
import java.io.Serializable
import unnamed.GroupsSortingFactoryProducer
import unnamed.GroupsSortingViewModel
import unnamed.GroupsSortingViewModelFactory

/** How a playlist's groups are ordered: in their custom order or by name. */
class GroupsSortingFragment : LeanbackPreferenceFragmentCompat() {

    /** [groupId] is the playlist's id. */
    class Args(@JvmField val groupId: Long) : Serializable

    @JvmField
    val args: Lazy<Args> = lazyArgs()

    /**
     * The factory is built from GroupsSortingFactoryProducer, which is given this fragment.
     */
    private val viewModel by viewModels<GroupsSortingViewModel> { GroupsSortingViewModelFactory(GroupsSortingFactoryProducer(this)) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = choices(R.string.groups_sorting, R.array.playlist_groups_sorting_entries, R.array.playlist_groups_sorting_values) {
            viewModel.set("groups_sorting", it)
        }
        // The observer is tied to the fragment's lifecycle; it runs on each emitted state,
        // including the one after every stored pick.
        viewModel.state.observe(this) { preferenceScreen.check(it.groupsSorting) }
        viewModel.reload()
    }
}
