/*
 * Offers two actions and, on a click, adds the subscription or the activation step on top of this
 * one in the parent fragment manager.
 */
package ar.zalvilin.liveStream.unlock.ui

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist.Guidance
import androidx.leanback.widget.GuidedAction
import ar.zalvilin.liveStream.R

/** The first step of Unlock premium: the choice between a subscription and an activation. */
class UnlockPremiumFragment : GuidedStepSupportFragment() {

    override fun onCreateGuidance(savedInstanceState: Bundle?) = Guidance(
        getString(R.string.unlock_premium), getString(R.string.unlock_premium_description), null, null
    )

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The ids tell the two actions apart in onGuidedActionClicked.
        actions += GuidedAction.Builder(requireContext()).id(SUBSCRIPTION).title(R.string.unlock_subscription).build()
        actions += GuidedAction.Builder(requireContext()).id(ACTIVATION).title(R.string.unlock_activation).build()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Any id other than SUBSCRIPTION opens the activation step.
        add(parentFragmentManager, if (action.id == SUBSCRIPTION) SubscriptionFragment() else ActivationFragment())
    }

    private companion object {
        const val SUBSCRIPTION = 1L
        const val ACTIVATION = 2L
    }
}
