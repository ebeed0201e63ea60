/*
 * Shows this device's activation code, and when its single action is clicked, asks PremiumService
 * whether that code is active and writes the answer into the guidance description. The code is
 * loaded on the IO dispatcher only when PremiumRepository holds none. resultShown tells goBack
 * whether to return to the code step or leave the flow.
 */
package ar.zalvilin.liveStream.unlock.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist.Guidance
import androidx.leanback.widget.GuidedAction
import ar.zalvilin.liveStream.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import premium.PremiumService
import unnamed.LoadActivationTask
import unnamed.PremiumRepository

/**
 * The activation flow: its code step shows this device's activation code, and checking it leads to
 * the result step, which says what the activation service answered.
 */
class ActivationFragment : GuidedStepSupportFragment() {

    /**
     * Becomes true only once an answer is shown; while a check runs it is still false, so Back
     * then leaves the flow.
     */
    private var resultShown = false

    override fun onCreateGuidance(savedInstanceState: Bundle?) = Guidance(
        getString(R.string.unlock_activation), getString(R.string.unlock_activation_asking),
        getString(R.string.unlock_premium), null
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Loads the code only when none is held, off the main thread; the code step is
                // shown afterwards on the main thread.
                if (PremiumRepository.activationCode.isEmpty()) {
                    LoadActivationTask(null).invoke(this)
                }
            }
            showCodeStep()
        }
    }

    private fun showCodeStep() {
        resultShown = false
        describe(getString(R.string.unlock_activation_code, PremiumRepository.activationCode))
        actions = listOf(GuidedAction.Builder(requireContext()).title(R.string.unlock_activation_check).build())
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Captured once, so the answer is about the code that was displayed.
        val code = PremiumRepository.activationCode
        describe(getString(R.string.unlock_activation_asking))
        // Removes the actions while the check runs, so it can't be started twice.
        actions = emptyList()
        viewLifecycleOwner.lifecycleScope.launch {
            // The check runs in the view's lifecycle scope, so it is cancelled, and nothing is
            // shown, if the view is destroyed first.
            val activated = withContext(Dispatchers.IO) { PremiumService.current.isActivated(code) }
            resultShown = true
            describe(getString(if (activated) R.string.unlock_activation_active else R.string.unlock_activation_none, code))
        }
    }

    /** Back: from the result step to the code step, and from the code step out of the flow. */
    fun goBack() {
        if (resultShown) {
            showCodeStep()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    private fun describe(text: String) {
        guidanceStylist.descriptionView.text = text
    }
}
