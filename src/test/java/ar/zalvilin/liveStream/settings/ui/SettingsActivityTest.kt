/*
 * Walks the settings tree through SettingsRemote. walk() opens each nested screen row, records
 * which fragment class appeared for its key, recurses into it, and presses Back, checking that the
 * same fragment instance returns. Other tests cover the PIN gate in front of parental controls,
 * playlists and TV guide, storing a list choice, and starting the premium activity. reached is
 * shared by every recursion within one test, so its size counts the distinct keys opened.
 */
package ar.zalvilin.liveStream.settings.ui

import android.view.KeyEvent.KEYCODE_BACK
import android.widget.*
import androidx.fragment.app.DialogFragment
import androidx.preference.*
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.parentalcontrols.ParentalControlsSettingsFragment
import ar.zalvilin.liveStream.settings.ui.playlists.PlaylistsFragment
import ar.zalvilin.liveStream.settings.ui.tvguide.TvGuideSettingsFragment
import ar.zalvilin.liveStream.unlock.ui.UnlockPremiumActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val remote = SettingsRemote()
    /**
     * Maps a screen key to the simple class name of the fragment it opened; a key opened again
     * overwrites its entry.
     */
    private val reached = HashMap<String, String>()

    /**
     * Collects the keys of PreferenceScreen rows and descends into other groups such as
     * categories. It does not descend into nested screens, whose rows walk() reaches only after
     * opening them.
     */
    private fun screenKeys(group: PreferenceGroup): List<String> = (0 until group.preferenceCount).map { group.getPreference(it) }
        .flatMap { if (it is PreferenceScreen) listOf(it.key) else if (it is PreferenceGroup) screenKeys(it) else emptyList() }

    /** Opens every screen row of the screen shown, and the rows under it, then comes back. */
    private fun walk(): Unit = remote.run {
        for (key in screenKeys(screen.preferenceScreen)) {
            val before = top
            click(key)
            reached[key] = top.javaClass.simpleName
            // The opened fragment's root screen must carry the key that was clicked.
            assertEquals(key, screen.preferenceScreen.key)
            walk()
            press(KEYCODE_BACK)
            // Back must restore the very same instance, not a recreated one.
            assertSame(before, top)
        }
    }

    @Test
    fun everyKeyedScreenOpensFromTheRootListAndAChoiceIsStored() = remote.run {
        walk()
        // Parental controls is opened by click and then walked on its own; with no PIN set it
        // opens at once.
        click("parentalControls")
        walk()
        // 26 distinct keys over both walks.
        assertEquals(26, reached.size)
        assertEquals("FontSizeFragment", reached["fontSize"])
        assertEquals("PlayerClockSettingsFragment", reached["playerClock"])
        assertEquals("DontRequirePinAfterUnlockingFragment", reached["dontRequirePinAfterUnlocking"])
        assertEquals("RemoteControlTvGuideFragment", reached["remoteControlTvGuide"])
        press(KEYCODE_BACK)
        click("fontSize")
        click("fontSizeValue")
        // Index 4 of the font size list is stored as "large".
        pick(4)
        assertEquals("large", PreferenceManager.getDefaultSharedPreferences(activity).getString("fontSizeValue", null))
    }

    /**
     * The PIN dialog is tagged "pin" in the fragment manager that holds the shown screen.
     */
    private fun pinDialog() = remote.top.parentFragmentManager.findFragmentByTag("pin") as DialogFragment

    private fun enterPin(pin: String) = pinDialog().requireView().run {
        findViewById<EditText>(R.id.pinInput).setText(pin)
        findViewById<Button>(R.id.pinOk).performClick()
        // Lets the dialog's result reach the screens before the next assert.
        remote.idle()
    }

    @Test
    fun gatedScreensOpenOnlyWithTheRightPin() = remote.run {
        // With no PIN set, parental controls open at once; the PIN is set there.
        click("parentalControls")
        assertTrue(top is ParentalControlsSettingsFragment)
        type("parentalPin", "2468")
        press(KEYCODE_BACK)
        for ((key, shown) in mapOf("parentalControls" to ParentalControlsSettingsFragment::class.java,
                "playlists" to PlaylistsFragment::class.java, "tvGuide" to TvGuideSettingsFragment::class.java)) {
            click(key)
            // A wrong PIN leaves the root settings fragment shown and shows the message in the
            // still-open dialog.
            enterPin("1111")
            assertTrue(top is SettingsFragment)
            assertEquals("Wrong PIN", pinDialog().requireView().findViewById<TextView>(R.id.pinMessage).text.toString())
            // The right PIN opens the screen mapped to the key.
            enterPin("2468")
            assertEquals(shown, top.javaClass)
            // Returns to the root list before the next gated key.
            press(KEYCODE_BACK)
        }
    }

    @Test
    fun unlockPremiumOpensFromTheRootList() {
        remote.click("unlockPremium")
        assertEquals(UnlockPremiumActivity::class.java.name, shadowOf(remote.activity).nextStartedActivity.component!!.className)
    }
}
