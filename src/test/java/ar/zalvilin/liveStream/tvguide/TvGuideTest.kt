package ar.zalvilin.liveStream.tvguide

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.*
import ar.zalvilin.liveStream.settings.ui.channeloptions.ChannelOptionsActivity
import ar.zalvilin.liveStream.tvguide.ui.*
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
import java.time.Duration.ofMillis

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class TvGuideTest {

    lateinit var activity: MainActivity
    lateinit var guideFile: File
    val hour = 3_600_000L
    val now = System.currentTimeMillis() / 1_800_000L * 1_800_000L

    @Before
    fun start() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600000, 0) }
        val dir = RuntimeEnvironment.getApplication().filesDir
        val m3u = File(dir, "tv.m3u").apply {
            writeText("#EXTM3U\n" + listOf("One" to "News", "Two" to "Sports", "Three" to "Sports")
                .joinToString("") { "#EXTINF:-1 tvg-id=\"${it.first}\" group-title=\"${it.second}\",${it.first}\nhttp://x/${it.first}\n" })
        }
        PlaylistsRepository.update(PlaylistsRepository.add(m3u.path))
        guideFile = File(dir, "g.xml")
        writeGuide("Big Match")
        TvGuideSourcesRepository.update(TvGuideSourcesRepository.add(guideFile.path))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.getPlayerFragment()?.getChannelId() != null }
        activity.dispatchKeyEvent(KeyEvent(0, KeyEvent.KEYCODE_MENU))
        idle(0)
        activity.findViewById<ViewGroup>(R.id.controlButtons).findViewWithTag<View>("tvGuide").performClick()
        waitFor { guide.isReady() && title(1, 1) == "Big Match" }
        idle(1000)
    }

    fun writeGuide(title: String) {
        val f = SimpleDateFormat("yyyyMMddHHmmss Z")
        fun p(channel: String, from: Long, to: Long, title: String) =
            "<programme channel=\"$channel\" start=\"${f.format(from)}\" stop=\"${f.format(to)}\"><title>$title</title><desc>About $title</desc></programme>"
        guideFile.writeText("<tv><channel id=\"One\"><display-name>First</display-name></channel><channel id=\"Two\"><display-name>Second</display-name></channel>" +
            p("One", now - hour, now + 2 * hour, "Morning") + p("One", now + 2 * hour, now + 5 * hour, "Film") +
            p("Two", now, now + hour, "Talk") + p("Two", now + hour, now + 3 * hour, title) + "</tv>")
    }

    fun waitFor(condition: () -> Boolean) {
        repeat(300) { if (!condition()) Thread.sleep(10).also { idle(20) } }
        assertTrue(condition())
    }

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(ofMillis(ms))
    val guide get() = activity.getTvGuideFragment()!!
    val list get() = guide.childFragmentManager.findFragmentByTag("CHANNELS") as TvGuideChannelsListFragment
    fun row(index: Int) = activity.findViewById<RecyclerView>(R.id.rvChannels).findViewHolderForAdapterPosition(index)!!.itemView
    fun programs(index: Int) = row(index).findViewById<ProgramsRecyclerView>(R.id.rvPrograms)
    fun program(row: Int, index: Int) = programs(row).findViewHolderForAdapterPosition(index)?.itemView as ProgramTextView?
    fun title(row: Int, index: Int) = runCatching { program(row, index)?.text?.toString() }.getOrNull()
    fun key(code: Int) {
        if (!activity.dispatchKeyEvent(KeyEvent(0, code))) {
            val direction = mapOf(KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT)[code]!!
            focused().focusSearch(direction).requestFocus(direction)
        }
        idle(300)
    }
    fun focused() = activity.window.decorView.findFocus()

    @Test
    fun showsChannelsAndProgrammesWithThePlayerInThePlaceholder() {
        assertFalse(guide.overlayMode)
        assertEquals(listOf("1 One", "2 Two", "3 Three"), (0..2).map { row(it).findViewById<TextView>(R.id.tvChannel).text.toString() })
        assertEquals(listOf("Morning", "Film"), listOf(title(0, 0), title(0, 1)))
        assertEquals(listOf("Talk", "Big Match", ""), listOf(title(1, 0), title(1, 1), title(1, 2)))
        val marks = activity.findViewById<TimeMarksRecyclerView>(R.id.rvTimeMarks)
        assertTrue(marks.currentTimeIndicatorVisible)
        assertEquals(marks.paddingStart + (System.currentTimeMillis() - now) / 60_000f * program(1, 0)!!.width / 60, marks.indicatorX, 2f)
        val placeholder = guide.playerHostPlaceholder
        val player = activity.findViewById<View>(R.id.playerHostContainer)
        assertEquals(listOf(placeholder.left, placeholder.width), listOf(player.left, player.width))
        key(KeyEvent.KEYCODE_BACK)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvGuideContainer).visibility)
        assertEquals(activity.window.decorView.width, player.width)
    }

    @Test
    fun movesAlongAndAcrossRowsWithTitlesInSight() {
        program(1, 0)!!.requestFocus()
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertSame(program(1, 2), focused())
        val offset = programs(1).scrollOffset
        assertTrue(offset > 0)
        assertEquals(listOf(offset, offset), listOf(programs(0).scrollOffset, activity.findViewById<TimeMarksRecyclerView>(R.id.rvTimeMarks).scrollOffset))
        val film = program(0, 1)!!
        assertTrue(film.left < programs(0).paddingStart && film.paddingStart == programs(0).paddingStart - film.left + film.titleInset)
        key(KeyEvent.KEYCODE_DPAD_UP)
        assertSame(programs(0), focused().parent)
    }

    @Test
    fun floatingMenuFollowsTheFocusedRowAndOpensOptions() {
        val menu = list.floatingMenu
        for (index in listOf(0, 1)) {
            row(index).findViewById<View>(R.id.tvChannel).requestFocus()
            idle(500)
            assertEquals(View.VISIBLE, menu.visibility)
            assertSame(row(index).findViewById<View>(R.id.tvChannel), menu.anchorView)
            assertEquals(1f, menu.alpha)
        }
        program(1, 1)!!.requestFocus()
        idle(300)
        assertEquals(View.GONE, menu.visibility)
        menu.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChannelOptionsActivity::class.java.name, started.intent.component!!.className)
        assertEquals(ChannelsRepository.channels(ChannelGroupData(0, 0), false, emptySet())[1].id,
            started.intent.getParcelableExtra<ChannelOptionsActivity.Args>("ar.zalvilin.liveStream.settings.Args")!!.channelId)
        menu.getChildAt(2).performClick()
        val options = shadowOf(activity).nextStartedActivityForResult.intent
        ChannelsRepository.setHidden(ChannelsRepository.channels(ChannelGroupData(0, 0), false, emptySet())[1].groupId, true)
        shadowOf(activity).receiveResult(options, android.app.Activity.RESULT_OK, null)
        waitFor { guide.isReady() && guide.guideAdapter.itemCount == 1 }
    }

    @Test
    fun refreshReadsTheSourceAgain() {
        writeGuide("Final")
        activity.findViewById<View>(R.id.btnRefresh).performClick()
        waitFor { title(1, 1) == "Final" }
    }

    @Test
    fun channelsButtonOpensGroupsOverThePlayerAndScrollsToThePickedChannel() {
        activity.findViewById<View>(R.id.btnChannels).performClick()
        idle(500)
        assertTrue(guide.overlayMode && guide.isGroupsVisible)
        assertEquals(activity.window.decorView.width, activity.findViewById<View>(R.id.playerHostContainer).width)
        val groups = activity.findViewById<CustomVerticalGridView>(R.id.vgvGroups)
        waitFor { groups.adapter!!.itemCount == 2 }
        groups.selectedPosition = 1
        idle(100)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor { groups.adapter!!.itemCount == 2 && activity.findViewById<TextView>(R.id.tvGuideSubtitle).text == "tv / Sports" }
        groups.selectedPosition = 1
        idle(100)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        idle(500)
        assertFalse(guide.overlayMode || guide.isGroupsVisible)
        assertSame(row(2).findViewById<View>(R.id.tvChannel), focused())
    }

    @Test
    fun programmeInfoPlaysItsChannel() {
        program(1, 1)!!.apply { requestFocus() }.performClick()
        waitFor { activity.findViewById<TextView>(R.id.tvInfoTitle)?.text == "Big Match" }
        assertEquals("About Big Match", activity.findViewById<TextView>(R.id.tvInfoDescription).text)
        assertSame(activity.findViewById<View>(R.id.btnInfoPlay), focused())
        focused()!!.performClick()
        waitFor { activity.getPlayerFragment()!!.getChannelId() == ChannelsRepository.channels(ChannelGroupData(0, 0), false, emptySet())[1].id }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvGuideContainer).visibility)
    }

    @Test
    fun assignedTvGuideChannelShowsItsProgrammes() {
        row(2).findViewById<View>(R.id.tvChannel).requestFocus()
        idle(500)
        list.floatingMenu.getChildAt(3).performClick()
        waitFor { activity.findViewById<CustomVerticalGridView>(R.id.vgvTvgChannels)?.adapter?.itemCount == 2 }
        val channels = activity.findViewById<CustomVerticalGridView>(R.id.vgvTvgChannels)
        channels.selectedPosition = 1
        idle(100)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        activity.findViewById<View>(R.id.btnApply).performClick()
        waitFor { guide.isReady() && title(2, 1) == "Big Match" }
    }
}
