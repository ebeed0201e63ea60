/*
 * Shows a channel group's options inside GroupOptionsActivity. GroupOptionsFragment waits for its
 * view model to emit the group, saves it in the activity-scoped ActivityViewModel, puts the
 * group's name on the "group" entry and only then enables the external player entry. That entry
 * opens UseExternalPlayerFragment, a ChoiceFragment over the same XML. Each choice it stores sets
 * the activity's result to RESULT_OK, carrying the activity's own Args.
 */
package ar.zalvilin.liveStream.settings.ui.groupoptions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.preference.Preference
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.channeloptions.ChoiceFragment
import unnamed.GroupOptionsFactoryLambda
import unnamed.GroupOptionsViewModel
import unnamed.GroupOptionsViewModelFactory
import unnamed.UseExternalPlayerFactoryLambda
import unnamed.UseExternalPlayerViewModel
import unnamed.UseExternalPlayerViewModelFactory

/** The root list of a group's options, titled with the group's name; its entry opens once the group is read. */
class GroupOptionsFragment : LeanbackPreferenceFragmentCompat() {

    private val activityViewModel by activityViewModels<GroupOptionsActivity.ActivityViewModel>()

    private val viewModel by viewModels<GroupOptionsViewModel> { GroupOptionsViewModelFactory(GroupOptionsFactoryLambda(this)) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.group_options, rootKey)
        val externalPlayer = findPreference<Preference>("useExternalPlayer")!!
        // Starts disabled so the screen cannot open before activityViewModel.group, a lateinit,
        // has been set.
        externalPlayer.isEnabled = false
        // Every emission sets the shared group again and retitles the entry.
        viewModel.group.observe(this) {
            activityViewModel.group = it
            findPreference<Preference>("group")!!.title = it.name
            externalPlayer.isEnabled = true
        }
    }

    companion object {
        @JvmStatic
        fun groupArgsOf(fragment: GroupOptionsFragment) = (fragment.requireActivity() as GroupOptionsActivity).args
    }
}

/** The group's external player choice; storing one sets the activity's result. */
class UseExternalPlayerFragment : ChoiceFragment(R.xml.group_options) {

    @JvmField
    val activityViewModel = activityViewModels<GroupOptionsActivity.ActivityViewModel>()

    /**
     * The factory is built from UseExternalPlayerFactoryLambda, which is given this fragment.
     */
    override val viewModel by viewModels<UseExternalPlayerViewModel> { UseExternalPlayerViewModelFactory(UseExternalPlayerFactoryLambda(this)) }

    override fun onChosen() {
        val activity = requireActivity() as GroupOptionsActivity
        // Sets the result on each stored choice without finishing the activity; the returned Args
        // are the ones it was started with.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(GroupOptionsActivity.ARGS, activity.args))
    }
}
