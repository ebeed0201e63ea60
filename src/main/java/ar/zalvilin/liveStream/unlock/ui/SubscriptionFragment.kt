/*
 * On the IO dispatcher, loads the subscription id if PremiumRepository holds none and asks
 * PremiumService whether it is subscribed; the answer, with the id, then goes into the guidance
 * description on the main thread.
 */
package ar.zalvilin.liveStream.unlock.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist.Guidance
import ar.zalvilin.liveStream.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import premium.PremiumService
import unnamed.LoadSubscriptionTask
import unnamed.PremiumRepository

/** The subscription flow: it asks the billing service whether premium is subscribed and says so. */
class SubscriptionFragment : GuidedStepSupportFragment() {

    /** True while the flow waits for the billing service: Back then leaves nothing. */
    @JvmField
    var handlesBackPress = false

    override fun onCreateGuidance(savedInstanceState: Bundle?) = Guidance(
        getString(R.string.unlock_subscription), getString(R.string.unlock_subscription_asking),
        getString(R.string.unlock_premium), null
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the check starts, and cleared only once its answer is back on the main
        // thread.
        handlesBackPress = true
        viewLifecycleOwner.lifecycleScope.launch {
            val subscribed = withContext(Dispatchers.IO) {
                if (PremiumRepository.subscriptionId.isEmpty()) {
                    LoadSubscriptionTask(null).invoke(this)
                }
                // Reads the id again after the load, so a freshly loaded id is the one checked.
                PremiumService.current.isSubscribed(PremiumRepository.subscriptionId)
            }
            handlesBackPress = false
            guidanceStylist.descriptionView.text = getString(
                if (subscribed) R.string.unlock_subscription_active else R.string.unlock_subscription_none,
                PremiumRepository.subscriptionId
            )
        }
    }
}
