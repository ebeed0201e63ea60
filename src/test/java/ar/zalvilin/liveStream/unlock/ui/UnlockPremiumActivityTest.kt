/*
 * Walks the premium unlock steps, subscription and activation, with the remote and checks what
 * each guided step describes. PremiumService.current selects the service: a test swaps it in
 * before opening the activity, and the one found at construction is restored afterwards.
 * TestService answers from its paid flag, and its billing check blocks until gate is counted down,
 * so a test can act while billing has not answered.
 */
package ar.zalvilin.liveStream.unlock.ui

import android.view.KeyEvent.*
import androidx.leanback.app.GuidedStepSupportFragment
import ar.zalvilin.liveStream.settings.ui.SettingsRemote
import java.util.concurrent.CountDownLatch
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumService
import unnamed.PremiumRepository

@RunWith(RobolectricTestRunner::class)
class UnlockPremiumActivityTest {

    /** The services as a test wants them: paid or not; billing answers once the gate opens. */
    private class TestService(val paid: Boolean) : PremiumService() {
        /**
         * One count, so a single countDown releases isSubscribed.
         */
        val gate = CountDownLatch(1)
        override fun subscriptionId() = "premium"
        override fun activationCode() = "TEST1234"
        override fun isActivated(code: String?) = paid
        override fun isSubscribed(id: String?) = paid.also { gate.await() }
    }

    private val unpaid = PremiumService.current
    private lateinit var remote: SettingsRemote

    @Before
    fun notLoaded() {
        // Clears both cached values so each test sees them loaded by the activity it opens.
        PremiumRepository.subscriptionId = ""
        PremiumRepository.activationCode = ""
    }

    @After
    fun restore() {
        PremiumService.current = unpaid
    }

    private fun open(service: PremiumService) {
        // Has to come first, since the activity asks the current service as soon as it opens.
        PremiumService.current = service
        remote = SettingsRemote(UnlockPremiumActivity::class.java)
    }

    private fun press(vararg keys: Int) = remote.press(*keys)

    private val shown get() = remote.activity.supportFragmentManager.findFragmentById(android.R.id.content)

    /** Waits (bounded) until the step shown describes itself with [text]. */
    private fun waitFor(text: String) = remote.waitFor(text) {
        (shown as GuidedStepSupportFragment).guidanceStylist.descriptionView.text.startsWith(text)
    }

    @Test
    fun bothFlowsShowTheUnpaidAnswer() {
        open(unpaid)
        assertTrue(shown is UnlockPremiumFragment)
        // The activity starts loading both values as soon as it opens.
        remote.waitFor("the code") { PremiumRepository.activationCode.isNotEmpty() }
        val code = PremiumRepository.activationCode
        // The unpaid service gives an eight-character code, shown later in the activation step.
        assertEquals(8, code.length)
        press(KEYCODE_DPAD_CENTER)
        assertTrue(shown is SubscriptionFragment)
        waitFor("Not subscribed: the billing service has no active premium subscription")
        // Back returns to the first step, Down moves to its second action and Center opens
        // activation.
        press(KEYCODE_BACK, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        assertTrue(shown is ActivationFragment)
        waitFor("Activation code: $code")
        press(KEYCODE_DPAD_CENTER)
        waitFor("Not activated: the activation service has no activation for code $code")
    }

    @Test
    fun backStepsInsideActivationAndWaitsWhileBillingAnswers() {
        val service = TestService(false)
        open(service)
        // Back while billing is still blocked leaves the subscription step on screen.
        press(KEYCODE_DPAD_CENTER, KEYCODE_BACK)
        assertTrue(shown is SubscriptionFragment)
        service.gate.countDown()
        waitFor("Not subscribed")
        press(KEYCODE_BACK)
        assertTrue(shown is UnlockPremiumFragment)
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        waitFor("Activation code: TEST1234")
        press(KEYCODE_DPAD_CENTER)
        waitFor("Not activated")
        // Back from the result returns to the code step inside ActivationFragment instead of
        // leaving it.
        press(KEYCODE_BACK)
        assertTrue(shown is ActivationFragment)
        waitFor("Activation code: TEST1234")
        press(KEYCODE_BACK)
        assertTrue(shown is UnlockPremiumFragment)
        press(KEYCODE_BACK)
        assertTrue(remote.activity.isFinishing)
    }

    @Test
    fun paidServicesUnlockPremium() {
        // The gate opens up front, so billing answers at once.
        open(TestService(true).apply { gate.countDown() })
        press(KEYCODE_DPAD_CENTER)
        waitFor("Subscribed: the premium subscription is active")
        press(KEYCODE_BACK, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        waitFor("Activation code: TEST1234")
        press(KEYCODE_DPAD_CENTER)
        waitFor("Activated: code TEST1234 is active")
    }
}
