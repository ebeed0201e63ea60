package ar.zalvilin.liveStream.ui

import android.os.Looper
import android.view.KeyEvent
import android.view.KeyEvent.*
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.player.ui.AudioOffsetActivity
import ar.zalvilin.liveStream.settings.ui.SettingsActivity
import ar.zalvilin.liveStream.settings.ui.testFile
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.PlaylistsRepository

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class MainActivityTest {

    private val streamsOpened = AtomicInteger()
    private var activity = run {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600000, 0) }
        ShadowMediaPlayer.setCreateListener { _, _ -> streamsOpened.incrementAndGet() }
        val file = testFile("tv.m3u", "#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://127.0.0.1/one\n" +
            "#EXTINF:-1 group-title=\"News\",Two\nhttp://127.0.0.1/two\n#EXTINF:-1 group-title=\"Films\",Three\nhttp://127.0.0.1/three\n")
        PlaylistsRepository.update(PlaylistsRepository.add(file.path))
        start()
    }
    private val player get() = activity.getPlayerFragment()!!

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { a -> waitFor { (a.getPlayerFragment()?.getPlaybackState()?.channelId ?: 0L) != 0L } }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) { if (!condition()) Thread.sleep(10).also { idle(10) } }
        assertTrue(condition())
    }

    private fun press(keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(ACTION_UP, keyCode))
        idle(0)
    }

    private fun text(panel: Int, id: Int) = player.requireView().findViewById<View>(panel).findViewById<TextView>(id).text.toString()

    private fun title() = text(R.id.infoPanel, R.id.tvInfoChannel)

    @Test
    fun playsTheFirstChannelAndSwitchesWithChannelKeysAndDigits() {
        assertEquals("1  One", title())
        assertTrue(player.isPlaybackActive())
        press(KEYCODE_CHANNEL_UP)
        assertEquals("2  Two", title())
        press(KEYCODE_3)
        idle(1500)
        waitFor { title() == "3  Three" }
        press(KEYCODE_CHANNEL_DOWN)
        assertEquals("2  Two", title())
        // The next start plays the last channel watched.
        activity = start()
        waitFor { player.getPlaybackState().title == "2  Two" }
    }

    @Test
    fun aFailedStreamRestartsOnceAfterTwoSeconds() {
        val opened = streamsOpened.get()
        player.player!!.listener!!.onError()
        idle(1000)
        player.player!!.listener!!.onError()
        idle(1900)
        assertEquals(opened, streamsOpened.get())
        idle(200)
        assertEquals(opened + 1, streamsOpened.get())
    }

    @Test
    fun aReportedRateOf25IsAppliedAndOneOf23IsNot() {
        player.player!!.listener!!.onFrameRate(23)
        idle(0)
        assertEquals(-1f, player.detectedFrameRate, 0f)
        player.player!!.listener!!.onFrameRate(25)
        idle(0)
        assertEquals(25f, player.detectedFrameRate, 0f)
        press(KEYCODE_MENU)
        assertEquals("25 fps", text(R.id.controlPanel, R.id.tvInfoFormat))
    }

    private fun click(button: String) {
        press(KEYCODE_DPAD_CENTER)
        player.requireView().findViewById<View>(R.id.controlButtons).findViewWithTag<View>(button).performClick()
        idle(0)
    }

    @Test
    fun controlPanelButtonsDoTheirWork() {
        click("settings")
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        click("audioOffset")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AudioOffsetActivity::class.java.name, started.component!!.className)
        val offset = Robolectric.buildActivity(AudioOffsetActivity::class.java, started).setup().get()
        repeat(4) { offset.findViewById<View>(R.id.btnOffsetPlus).performClick() }
        assertEquals("+40 ms", offset.findViewById<TextView>(R.id.tvAudioOffset).text.toString())
        offset.findViewById<View>(R.id.btnAudioOffsetDone).performClick()
        assertTrue(offset.isFinishing)
        player.onResume()
        assertEquals(40L, player.player!!.audioOffset)

        click("displayMode")
        assertEquals("Picture: fill", player.requireView().findViewById<TextView>(R.id.tvControlMessage).text.toString())

        click("multiView")
        val menu = activity.findViewById<ViewGroup>(R.id.floatingMenu)
        assertEquals(View.VISIBLE, menu.visibility)
        menu.getChildAt(2).performClick()
        idle(0)
        assertEquals(2, activity.getPlayerHostFragment()!!.players.size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvMultiViewHint).visibility)
        idle(5000)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvMultiViewHint).visibility)
    }
}
