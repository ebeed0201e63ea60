package ar.zalvilin.liveStream.ui

import android.os.Looper
import android.view.KeyEvent
import android.view.KeyEvent.*
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.CustomVerticalGridView
import ar.zalvilin.liveStream.settings.ui.testFile
import java.text.SimpleDateFormat
import java.time.Duration.ofMillis
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.*

/** Drives the main screen as the remote does, over a playlist and a TV guide the test imports. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
abstract class MainScreen {

    lateinit var activity: MainActivity
    val player get() = activity.getPlayerFragment()!!
    val channels get() = ChannelsRepository.channels(ChannelGroupData(0, 0), false, emptySet())

    /** Imports tv.m3u with [names] ("Name" or "Name/Group"), each with its name as tvg-id when [ids]; gives its id. */
    fun playlist(vararg names: String, ids: Boolean = true) = PlaylistsRepository.add(testFile("tv.m3u", "#EXTM3U\n" + names.joinToString("") {
        val (name, group) = "$it/".split('/')
        "#EXTINF:-1${if (ids) " tvg-id=\"$name\"" else ""}${if (group == "") "" else " group-title=\"$group\""},$name\nhttp://127.0.0.1/$name\n"
    }).path).also { PlaylistsRepository.update(it) }

    fun writeGuide(items: String) = testFile("g.xml", "<tv>$items</tv>")

    /** Imports an XMLTV guide of [items] (see [programme]). */
    fun guide(items: String) = TvGuideSourcesRepository.update(TvGuideSourcesRepository.add(writeGuide(items).path))

    fun programme(channel: String, from: Long, to: Long, title: String) = SimpleDateFormat("yyyyMMddHHmmss Z").run {
        "<programme channel=\"$channel\" start=\"${format(from)}\" stop=\"${format(to)}\"><title>$title</title><desc>About $title</desc></programme>"
    }

    /** Starts MainActivity on a TV and waits until it plays. */
    fun start(): MainActivity {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600000, 0) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.getPlayerFragment()?.getChannelId() != null }
        return activity
    }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(ofMillis(ms))

    /** Lets the main thread run until [condition] holds, for at most 300 turns. */
    fun waitFor(condition: () -> Boolean) {
        repeat(300) { if (!condition()) Thread.sleep(10).also { idle(20) } }
        assertTrue(condition())
    }

    /** Presses [code] ([repeat] times held); an arrow that no view takes moves the focus, as the window does. */
    fun key(code: Int, repeat: Int = 0) {
        if (!activity.dispatchKeyEvent(KeyEvent(0, 0, ACTION_DOWN, code, repeat))) {
            mapOf(KEYCODE_DPAD_UP to View.FOCUS_UP, KEYCODE_DPAD_DOWN to View.FOCUS_DOWN, KEYCODE_DPAD_LEFT to View.FOCUS_LEFT,
                KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT)[code]?.let { focused()?.focusSearch(it)?.requestFocus(it) }
        }
        activity.dispatchKeyEvent(KeyEvent(0, 0, ACTION_UP, code, 0))
        idle(500)
    }

    /** Opens the control panel with [open] and clicks its button tagged [tag]. */
    fun button(tag: String, open: Int = KEYCODE_MENU) {
        key(open)
        view<View>(R.id.controlButtons).findViewWithTag<View>(tag).performClick()
        idle()
    }

    fun focused(): View? = activity.window.decorView.findFocus()
    fun <T : View> view(id: Int) = activity.findViewById<T>(id)
    fun grid(id: Int) = view<CustomVerticalGridView>(id)
}
