package ar.zalvilin.liveStream.player

import android.os.Looper
import android.view.KeyEvent
import android.view.KeyEvent.*
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.CustomVerticalGridView
import ar.zalvilin.liveStream.player.ui.channels.PlayerProgramsFragment
import ar.zalvilin.liveStream.settings.ui.channeloptions.ChannelOptionsActivity
import ar.zalvilin.liveStream.ui.MainActivity
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.*
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class PlayerChannelsTest {

    private lateinit var activity: MainActivity
    private var playlist = 0L

    @Before
    fun start() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600000, 0) }
        val dir = RuntimeEnvironment.getApplication().filesDir
        val m3u = File(dir, "tv.m3u").apply {
            writeText("#EXTM3U\n" + listOf("One", "Two", "Three").joinToString("") { "#EXTINF:-1 tvg-id=\"$it\",$it\nhttp://127.0.0.1/$it\n" })
        }
        playlist = PlaylistsRepository.add(m3u.path).also { PlaylistsRepository.update(it) }
        val format = SimpleDateFormat("yyyyMMddHHmmss Z")
        val now = System.currentTimeMillis()
        // A programme of yesterday and one on now, each of an hour.
        val guide = File(dir, "guide.xml").apply {
            writeText("<tv>" + listOf(-1560, -30).joinToString("") {
                "<programme channel=\"One\" start=\"${format.format(now + it * 60_000L)}\" stop=\"${format.format(now + (it + 60) * 60_000L)}\"><title>$it</title></programme>"
            } + "</tv>")
        }
        TvGuideSourcesRepository.update(TvGuideSourcesRepository.add(guide.path))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.getPlayerFragment()?.getChannelId() != null }
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        assertTrue(condition())
    }

    private fun press(keyCode: Int, repeat: Int = 0) {
        activity.dispatchKeyEvent(KeyEvent(0, 0, ACTION_DOWN, keyCode, repeat))
        activity.dispatchKeyEvent(KeyEvent(0, 0, ACTION_UP, keyCode, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun grid(id: Int) = activity.findViewById<CustomVerticalGridView>(id)

    private fun openOverlay() {
        press(KEYCODE_MENU)
        activity.findViewById<ViewGroup>(R.id.controlButtons).findViewWithTag<TextView>("channels").performClick()
        waitFor { grid(R.id.vgvChannels)?.adapter?.itemCount == 3 }
    }

    private fun openProgrammes() {
        openOverlay()
        press(KEYCODE_DPAD_RIGHT)
        waitFor { grid(R.id.vgvPrograms)?.selectedPosition == 3 }
        press(KEYCODE_DPAD_UP)
        assertEquals(1, grid(R.id.vgvPrograms).selectedPosition)
        press(KEYCODE_DPAD_CENTER)
    }

    private fun menuText() = activity.findViewById<TextView>(R.id.tvProgramMenu).let { if (it.isShown) it.text.toString() else null }

    @Test
    fun picksAChannelInTheOverlayAndPlaysIt() {
        openOverlay()
        assertEquals(0, grid(R.id.vgvChannels).selectedPosition)
        press(KEYCODE_DPAD_DOWN, 1)
        assertEquals(2, grid(R.id.vgvChannels).selectedPosition)
        press(KEYCODE_DPAD_UP)
        press(KEYCODE_DPAD_CENTER)
        assertNull(grid(R.id.vgvChannels))
        assertEquals("2  Two", activity.getPlayerFragment()!!.getPlaybackState().title)
    }

    @Test
    fun showsProgrammesUnderDatesWithMenusForCatchUpAndLive() {
        openProgrammes()
        val adapter = grid(R.id.vgvPrograms).adapter as PlayerProgramsFragment.ProgramsAdapter
        assertEquals("[DATE, PROGRAM, DATE, PROGRAM]", adapter.items.map { it.type }.toString())
        assertNull(menuText())
        press(KEYCODE_DPAD_DOWN)
        press(KEYCODE_DPAD_CENTER)
        assertEquals("Watch live", menuText())
        repeat(3) { press(KEYCODE_BACK) }
        assertNull(grid(R.id.vgvChannels))
        PlaylistsRepository.set(playlist, "catchup" to 1)
        openProgrammes()
        assertEquals("Watch from the archive", menuText())
        press(KEYCODE_DPAD_CENTER)
        assertTrue(activity.getPlayerFragment()!!.player!!.url!!.startsWith("http://127.0.0.1/One?utc="))
    }

    @Test
    fun menuOpensTheSelectedChannelsOptions() {
        openOverlay()
        press(KEYCODE_DPAD_DOWN)
        press(KEYCODE_MENU)
        val args = shadowOf(activity).nextStartedActivity.getParcelableExtra<ChannelOptionsActivity.Args>("ar.zalvilin.liveStream.settings.Args")
        assertEquals(ChannelsRepository.playlistChannels(playlist)[1].id, args!!.channelId)
    }
}
