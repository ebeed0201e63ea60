/*
 * Tests the appearance settings in three parts: reordering player menu items in
 * PlayerMenuPositionsFragment, merging a stored order with the known items in order(), and sizing
 * the clock preview. OK on a row enters moving mode, and a press down moves the row and writes the
 * new order to "playerMenuOrder". Back first leaves moving mode and only then leaves the screen.
 * Reopening the screen shows the stored order.
 */
package ar.zalvilin.liveStream.settings.ui.appearance

import android.view.KeyEvent.*
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import ar.zalvilin.core.util.f123
import ar.zalvilin.core.util.f127
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.SettingsRemote
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppearanceSettingsTest {

    private val remote = SettingsRemote()

    /**
     * The title of the first row: the first child of the first child of the fragment's root view.
     */
    private fun firstTitle() = ((remote.top.requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0).let { (it as TextView).text.toString() }

    @Test
    fun playerMenuItemIsMovedInMovingModeAndBackEndsIt() = remote.run {
        click("appearancePlayer")
        click("playerMenuPositions")
        val positions = top as PlayerMenuPositionsFragment
        assertEquals("Audio offset", firstTitle())
        press(KEYCODE_DPAD_CENTER)
        // movingPosition is the index of the row being moved; it is -1 when nothing moves.
        assertEquals(0, positions.movingPosition)
        press(KEYCODE_DPAD_DOWN)
        assertEquals(1, positions.movingPosition)
        // Moving audioOffset down one place swaps it with audioTracks, so the stored comma list
        // starts audioTracks,audioOffset.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString("playerMenuOrder", "")!!.startsWith("audioTracks,audioOffset,"))
        // The first Back only ends moving mode; the second leaves the screen.
        press(KEYCODE_BACK)
        assertEquals(-1, positions.movingPosition)
        assertSame(positions, top)
        press(KEYCODE_BACK)
        assertTrue(top is AppearancePlayerFragment)
        click("playerMenuPositions")
        assertEquals("Audio tracks", firstTitle())
    }

    @Test
    fun storedOrderKeepsKnownItemsAndAddsNewOnes() {
        // Stored "c,gone,a" with known a, b, c: the unknown "gone" is dropped, c and a keep their
        // stored order, and the missing b is appended, giving c, a, b. With nothing stored, the
        // known order is used as is.
        assertEquals(listOf("c", "a", "b"), PlayerMenuPositionsFragment.order("c,gone,a", listOf("a", "b", "c")))
        assertEquals(listOf("a", "b"), PlayerMenuPositionsFragment.order(null, listOf("a", "b")))
    }

    @Test
    fun clockPreviewFollowsTheClockSize() = remote.run {
        click("appearancePlayer")
        click("playerClock")
        // The preview starts at f123(32), compared exactly.
        assertEquals(f123(32).toFloat(), top.requireView().findViewById<TextView>(R.id.clockPreview).textSize, 0f)
        click("playerClockSize")
        click("playerClockSizeValue")
        // Picks index 3 of the size list, then returns to the clock screen, whose preview must now
        // be f127(32).
        pick(3)
        press(KEYCODE_BACK)
        assertEquals(f127(32).toFloat(), top.requireView().findViewById<TextView>(R.id.clockPreview).textSize, 0f)
        // The assert only means anything if the two sizes differ, with the picked one larger.
        assertTrue(f127(32) > f123(32))
    }
}
