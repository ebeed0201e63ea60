package ar.zalvilin.liveStream.search

import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.ui.MainActivity
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import unnamed.*
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration.ofMillis

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class SearchTest {

    lateinit var activity: MainActivity

    @Before
    fun start() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val dir = RuntimeEnvironment.getApplication().filesDir
        val m3u = File(dir, "tv.m3u").apply { writeText("#EXTM3U\n" + listOf("One", "Two").joinToString("") { "#EXTINF:-1 tvg-id=\"$it\",$it\nhttp://x/$it\n" }) }
        PlaylistsRepository.update(PlaylistsRepository.add(m3u.path))
        val t = SimpleDateFormat("yyyyMMddHHmmss Z").format(System.currentTimeMillis() + 3600_000)
        val guide = File(dir, "g.xml").apply { writeText("<tv><programme channel=\"Two\" start=\"$t\" stop=\"$t\"><title>Big Match</title></programme></tv>") }
        TvGuideSourcesRepository.update(TvGuideSourcesRepository.add(guide.path))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.getPlayerFragment()?.getChannelId() != null }
    }

    fun waitFor(condition: () -> Boolean) {
        repeat(200) { if (!condition()) Thread.sleep(10).also { idle(10) } }
        assertTrue(condition())
    }

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(ofMillis(ms))
    fun shown() = activity.supportFragmentManager.findFragmentByTag("search")
    fun count(id: Int) = activity.findViewById<RecyclerView>(id).adapter!!.itemCount
    fun search(text: String, channels: Int, programmes: Int) {
        if (shown() == null) {
            activity.dispatchKeyEvent(KeyEvent(0, KeyEvent.KEYCODE_MENU))
            idle(0)
            activity.findViewById<ViewGroup>(R.id.controlButtons).findViewWithTag<TextView>("search").performClick()
            idle(0)
        }
        activity.findViewById<EditText>(R.id.etQuery).setText(text)
        waitFor { count(R.id.hgvChannels) == channels && count(R.id.vgvChannelsForPrograms) == programmes }
        idle(600)
    }

    fun playing() = activity.getPlayerFragment()!!.getChannelId()
    fun all() = ChannelsRepository.channels(ChannelGroupData(0, 0), false, emptySet())
    fun channel() = activity.findViewById<RecyclerView>(R.id.hgvChannels).findViewHolderForAdapterPosition(0)!!.itemView

    @Test
    fun findsByPartAndPlaysProgramme() {
        search("tw", 1, 0)
        search("zz", 0, 0)
        search("big m", 0, 1)
        activity.findViewById<RecyclerView>(R.id.vgvChannelsForPrograms).requestFocus()
        activity.dispatchKeyEvent(KeyEvent(0, KeyEvent.KEYCODE_DPAD_CENTER))
        waitFor { playing() == all()[1].id }
    }

    @Test
    fun channelPlaysAndQueryIsKept() {
        search("tw", 1, 0)
        channel().apply { requestFocus() }.performClick()
        waitFor { shown() == null && playing() == all()[1].id }
        search("on", 1, 0)
        assertEquals(1, count(R.id.vgvHistory))
    }

    @Test
    fun favouriteAndUnfavourite() {
        for (favourite in listOf(true, false)) {
            search("one", 1, 0)
            channel().performLongClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(1))
            waitFor { all()[0].isFavorite == favourite }
            assertEquals("One ${if (favourite) "added to" else "removed from"} favourites", ShadowToast.getTextOfLatestToast())
            search("", 0, 0)
        }
    }
}
