/*
 * Hosts the premium unlock flow as a guided-step screen and, on first creation, starts background
 * loads for whichever of the subscription id and activation code is still empty, but only when
 * premium checks are enabled. Back presses depend on the fragment in the content area: an
 * activation screen always takes them and steps back itself, a subscription screen takes them when
 * its flag is set, and otherwise the dispatcher gets them.
 */
package ar.zalvilin.liveStream.unlock.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.GuidedStepSupportFragment;

import ar.zalvilin.core.util.CommonUtilsKt;

import unnamed.BaseActivity;
import unnamed.LoadActivationTask;
import unnamed.LoadSubscriptionTask;
import unnamed.PremiumRepository;

public final class UnlockPremiumActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation because the fragment manager restores the root fragment itself,
        // and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, new UnlockPremiumFragment(), android.R.id.content);

            // Only load what has not been loaded yet.
            if (CommonUtilsKt.isPremiumCheckEnabled()) {
                if (PremiumRepository.subscriptionId.isEmpty()) {
                    PremiumRepository.INSTANCE.launch(new LoadSubscriptionTask(null));
                }

                if (PremiumRepository.activationCode.isEmpty()) {
                    PremiumRepository.INSTANCE.launch(new LoadActivationTask(null));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        boolean handledOnBackPress = false;

        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof SubscriptionFragment) {
            handledOnBackPress = ((SubscriptionFragment) fragment).handlesBackPress;
        } else if (fragment instanceof ActivationFragment) {
            handledOnBackPress = true;
            ((ActivationFragment) fragment).goBack();
        }

        if (!handledOnBackPress) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
