package ar.zalvilin.liveStream.unlock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import premium.PremiumService;
import unnamed.PremiumRepository;

@RunWith(RobolectricTestRunner.class)
public class UnlockPremiumActivityTest {

    /** The services as a test wants them: paid or not; billing answers once the gate opens. */
    private static final class TestService extends PremiumService {
        final boolean paid;
        final CountDownLatch gate = new CountDownLatch(1);

        TestService(boolean paid) {
            this.paid = paid;
        }

        @Override public String subscriptionId() { return "premium"; }
        @Override public String activationCode() { return "TEST1234"; }
        @Override public boolean isActivated(String code) { return paid; }

        @Override
        public boolean isSubscribed(String id) {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return paid;
        }
    }

    private final PremiumService unpaid = PremiumService.current;
    private UnlockPremiumActivity activity;

    @Before
    public void notLoaded() {
        PremiumRepository.subscriptionId = "";
        PremiumRepository.activationCode = "";
    }

    @After
    public void restore() {
        PremiumService.current = unpaid;
    }

    private void open(PremiumService service) {
        PremiumService.current = service;
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(UnlockPremiumActivity.class).setup().get();
    }

    private void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            if (!activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
                    && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // What the window does with an arrow key no view took: focus moves that way.
                View focused = activity.getWindow().getDecorView().findFocus();
                focused.focusSearch(View.FOCUS_DOWN).requestFocus(View.FOCUS_DOWN);
            }
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Waits (bounded) until the step shown describes itself with [text]. */
    private void waitFor(String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CharSequence shown = ((GuidedStepSupportFragment) shown()).getGuidanceStylist()
                    .getDescriptionView().getText();
            if (shown.toString().startsWith(text)) {
                return;
            }
            Thread.sleep(10);
        }
        fail("Never shown: " + text);
    }

    @Test
    public void bothFlowsShowTheUnpaidAnswer() throws InterruptedException {
        open(unpaid);
        assertTrue(shown() instanceof UnlockPremiumFragment);
        // The activity starts loading both values as soon as it opens.
        for (int i = 0; i < 500 && PremiumRepository.activationCode.isEmpty(); i++) {
            Thread.sleep(10);
        }
        String code = PremiumRepository.activationCode;
        assertEquals(8, code.length());

        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown() instanceof SubscriptionFragment);
        waitFor("Not subscribed: the billing service has no active premium subscription");

        press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown() instanceof ActivationFragment);
        waitFor("Activation code: " + code);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("Not activated: the activation service has no activation for code " + code);
    }

    @Test
    public void backStepsInsideActivationAndWaitsWhileBillingAnswers() throws InterruptedException {
        TestService service = new TestService(false);
        open(service);
        press(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK);
        assertTrue(shown() instanceof SubscriptionFragment);
        service.gate.countDown();
        waitFor("Not subscribed");
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(shown() instanceof UnlockPremiumFragment);

        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("Activation code: TEST1234");
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("Not activated");
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(shown() instanceof ActivationFragment);
        waitFor("Activation code: TEST1234");
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(shown() instanceof UnlockPremiumFragment);
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidServicesUnlockPremium() throws InterruptedException {
        TestService service = new TestService(true);
        service.gate.countDown();
        open(service);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("Subscribed: the premium subscription is active");
        press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("Activation code: TEST1234");
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("Activated: code TEST1234 is active");
    }
}
