/*
 * Lists a playlist's groups as check boxes, ticked when the group is not hidden. The screen is
 * built empty, and the view model's state fills it after reload. Each emission reuses the box
 * already stored under the key "group" plus the group's id, or adds a new one, so repeated
 * emissions don't add duplicate rows. A click stores the change through setHidden, and the box
 * then follows the state that comes back.
 */
package ar.zalvilin.liveStream.settings.ui.commons

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.preference.CheckBoxPreference
import ar.zalvilin.liveStream.R
import java.io.Serializable
import unnamed.FragmentHolder
import unnamed.ManageGroupsViewModel
import unnamed.ManageGroupsViewModelFactory

/** A playlist's groups, each shown or hidden (a hidden group's channels are left out of the lists). */
class ManageGroupsFragment : LeanbackPreferenceFragmentCompat() {

    /** [groupId] is the playlist's id. */
    class Args(@JvmField val groupId: Long) : Serializable

    private val args: Args by lazyArgs()

    private val viewModel by viewModels<ManageGroupsViewModel> { ManageGroupsViewModelFactory(FragmentHolder(this)) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply { title = getString(R.string.manage_groups) }
        viewModel.state.observe(this) { groups ->
            groups.forEach { group ->
                val row = preferenceScreen.findPreference("group${group.id}") ?: CheckBoxPreference(requireContext()).apply {
                    key = "group${group.id}"
                    title = group.name.ifEmpty { getString(R.string.no_group) }
                    isPersistent = false
                    // Unchecking gives shown == false, so setHidden gets true. Returning false
                    // leaves the box unchanged until the new state comes back.
                    setOnPreferenceChangeListener { _, shown -> viewModel.setHidden(group, shown == false); false }
                    preferenceScreen.addPreference(this)
                }
                // Runs for new and reused boxes alike, so each emission brings every listed box in
                // line with the stored flag.
                row.isChecked = !group.hidden
            }
        }
        viewModel.reload()
    }

    companion object {
        @JvmStatic
        fun getArgs(fragment: Fragment) = (fragment as ManageGroupsFragment).args
    }
}
