/*
 * Checks playback on the main screen through MainScreen: channel switching, recovery from a failed
 * stream, frame rate handling and the control panel's buttons. The init block counts every
 * MediaPlayer that Robolectric creates, imports three channels without tvg-ids and starts
 * MainActivity, so each test begins with One playing.
 */
package ar.zalvilin.liveStream.ui

import android.view.KeyEvent.*
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.player.ui.AudioOffsetActivity
import ar.zalvilin.liveStream.settings.ui.SettingsActivity
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

class MainActivityTest : MainScreen() {

    private val streamsOpened = AtomicInteger()

    init {
        // Set before start() so the first stream opened is counted too.
        ShadowMediaPlayer.setCreateListener { _, _ -> streamsOpened.incrementAndGet() }
        playlist("One/News", "Two/News", "Three/Films", ids = false)
        start()
    }

    private fun text(panel: Int, id: Int) = player.requireView().findViewById<View>(panel).findViewById<TextView>(id).text.toString()

    private fun title() = text(R.id.infoPanel, R.id.tvInfoChannel)

    @Test
    fun playsTheFirstChannelAndSwitchesWithChannelKeysAndDigits() {
        assertEquals("1  One", title())
        assertTrue(player.isPlaybackActive())
        key(KEYCODE_CHANNEL_UP)
        assertEquals("2  Two", title())
        key(KEYCODE_3)
        // Together with key's own 500 ms, the clock runs 2 s past the digit before polling for
        // Three.
        idle(1500)
        waitFor { title() == "3  Three" }
        key(KEYCODE_CHANNEL_DOWN)
        assertEquals("2  Two", title())
        start() // plays the last channel watched
        waitFor { player.getPlaybackState().title == "2  Two" }
    }

    @Test
    fun aFailedStreamRestartsOnceAfterTwoSeconds() {
        val opened = streamsOpened.get()
        player.player!!.listener!!.onError()
        idle(1000)
        player.player!!.listener!!.onError()
        // First error at 0 ms, second at 1000 ms: at 2900 ms, already 2 s past the first error,
        // nothing has reopened, and by 3100 ms exactly one stream has, so the second error
        // restarts the wait.
        idle(1900)
        assertEquals(opened, streamsOpened.get())
        idle(200)
        assertEquals(opened + 1, streamsOpened.get())
    }

    @Test
    fun aReportedRateOf25IsAppliedAndOneOf23IsNot() {
        player.player!!.listener!!.onFrameRate(23)
        idle()
        assertEquals(-1f, player.detectedFrameRate, 0f)
        player.player!!.listener!!.onFrameRate(25)
        idle()
        assertEquals(25f, player.detectedFrameRate, 0f)
        key(KEYCODE_MENU)
        assertEquals("25 fps", text(R.id.controlPanel, R.id.tvInfoFormat))
    }

    @Test
    fun controlPanelButtonsDoTheirWork() {
        button("settings", KEYCODE_DPAD_CENTER)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        button("audioOffset", KEYCODE_DPAD_CENTER)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AudioOffsetActivity::class.java.name, started.component!!.className)
        val offset = Robolectric.buildActivity(AudioOffsetActivity::class.java, started).setup().get()
        // Four presses of plus give +40 ms, 10 ms each.
        repeat(4) { offset.findViewById<View>(R.id.btnOffsetPlus).performClick() }
        assertEquals("+40 ms", offset.findViewById<TextView>(R.id.tvAudioOffset).text.toString())
        offset.findViewById<View>(R.id.btnAudioOffsetDone).performClick()
        assertTrue(offset.isFinishing)
        // The player takes up the new offset when it resumes.
        player.onResume()
        assertEquals(40L, player.player!!.audioOffset)

        button("displayMode", KEYCODE_DPAD_CENTER)
        assertEquals("Picture: fill", view<TextView>(R.id.tvControlMessage).text.toString())

        button("multiView", KEYCODE_DPAD_CENTER)
        val menu = view<ViewGroup>(R.id.floatingMenu)
        assertEquals(View.VISIBLE, menu.visibility)
        // The menu's third child adds a second player; its hint shows, then is gone 5 s later.
        menu.getChildAt(2).performClick()
        idle()
        assertEquals(2, activity.getPlayerHostFragment()!!.players.size)
        assertEquals(View.VISIBLE, view<View>(R.id.tvMultiViewHint).visibility)
        idle(5000)
        assertEquals(View.GONE, view<View>(R.id.tvMultiViewHint).visibility)
    }
}
