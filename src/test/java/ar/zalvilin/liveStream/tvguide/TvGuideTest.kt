/*
 * Drives the TV guide on the main screen, through MainScreen, over a three-channel playlist and a
 * guide laid around the current half hour. The init block imports both, starts MainActivity, opens
 * the guide from the control panel and waits until row 1 shows Big Match, so each test starts with
 * the guide laid out. The helpers reach rows, channel labels and programme views by adapter
 * position; tests move focus with keys and check focus, scroll offsets, the floating menu, the
 * player's place and the activities started.
 */
package ar.zalvilin.liveStream.tvguide

import android.view.KeyEvent.*
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.*
import ar.zalvilin.liveStream.settings.ui.channeloptions.ChannelOptionsActivity
import ar.zalvilin.liveStream.tvguide.ui.*
import ar.zalvilin.liveStream.ui.MainScreen
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ChannelsRepository

@Config(qualifiers = "w960dp-h540dp-land-television")
class TvGuideTest : MainScreen() {

    val hour = 3_600_000L
    /**
     * Current time rounded down to a half hour (1,800,000 ms): 10:47 becomes 10:30, so programme
     * edges sit on half-hour slots.
     */
    val now = System.currentTimeMillis() / 1_800_000L * 1_800_000L

    init {
        // Groups News, Sports, Sports; each name is also its tvg-id, so One and Two match the
        // guide's channels and Three matches none.
        playlist("One/News", "Two/Sports", "Three/Sports")
        guide(items("Big Match"))
        start()
        button("tvGuide")
        waitFor { guide.isReady() && title(1, 1) == "Big Match" }
        idle(1000)
    }

    /**
     * One shows Morning from an hour ago to two hours ahead, then Film for three hours; Two shows
     * Talk for the first hour, then the given title for two hours.
     */
    fun items(title: String) = "<channel id=\"One\"><display-name>First</display-name></channel><channel id=\"Two\"><display-name>Second</display-name></channel>" +
        programme("One", now - hour, now + 2 * hour, "Morning") + programme("One", now + 2 * hour, now + 5 * hour, "Film") +
        programme("Two", now, now + hour, "Talk") + programme("Two", now + hour, now + 3 * hour, title)

    val guide get() = activity.getTvGuideFragment()!!
    val menu get() = (guide.childFragmentManager.findFragmentByTag("CHANNELS") as TvGuideChannelsListFragment).floatingMenu
    fun row(index: Int) = view<RecyclerView>(R.id.rvChannels).findViewHolderForAdapterPosition(index)!!.itemView
    fun channel(index: Int) = row(index).findViewById<View>(R.id.tvChannel)
    fun programs(index: Int) = row(index).findViewById<ProgramsRecyclerView>(R.id.rvPrograms)
    fun program(row: Int, index: Int) = programs(row).findViewHolderForAdapterPosition(index)?.itemView as ProgramTextView?
    fun title(row: Int, index: Int) = runCatching { program(row, index)?.text?.toString() }.getOrNull()
    fun pick(grid: CustomVerticalGridView) {
        grid.selectedPosition = 1
        idle(100)
        key(KEYCODE_DPAD_CENTER)
    }

    @Test
    fun showsChannelsAndProgrammesWithThePlayerInThePlaceholder() {
        assertFalse(guide.overlayMode)
        assertEquals(listOf("1 One", "2 Two", "3 Three"), (0..2).map { (channel(it) as TextView).text.toString() })
        assertEquals(listOf("Morning", "Film"), listOf(title(0, 0), title(0, 1)))
        // An item with no title follows Big Match, which ends three hours ahead.
        assertEquals(listOf("Talk", "Big Match", ""), listOf(title(1, 0), title(1, 1), title(1, 2)))
        val marks = view<TimeMarksRecyclerView>(R.id.rvTimeMarks)
        assertTrue(marks.currentTimeIndicatorVisible)
        // Talk lasts an hour, so its width over 60 is pixels per minute: 15 minutes past the slot
        // with a 600 px Talk puts the indicator 150 px past the padding, within 2 px.
        assertEquals(marks.paddingStart + (System.currentTimeMillis() - now) / 60_000f * program(1, 0)!!.width / 60, marks.indicatorX, 2f)
        val placeholder = guide.playerHostPlaceholder
        val player = view<View>(R.id.playerHostContainer)
        assertEquals(listOf(placeholder.left, placeholder.width), listOf(player.left, player.width))
        key(KEYCODE_BACK)
        assertEquals(View.GONE, view<View>(R.id.tvGuideContainer).visibility)
        // Back hides the guide and the player widens to the whole window.
        assertEquals(activity.window.decorView.width, player.width)
    }

    @Test
    fun movesAlongAndAcrossRowsWithTitlesInSight() {
        program(1, 0)!!.requestFocus()
        key(KEYCODE_DPAD_RIGHT)
        key(KEYCODE_DPAD_RIGHT)
        // Two Right presses go from Talk past Big Match to the untitled item.
        assertSame(program(1, 2), focused())
        val offset = programs(1).scrollOffset
        assertTrue(offset > 0)
        assertEquals(listOf(offset, offset), listOf(programs(0).scrollOffset, view<TimeMarksRecyclerView>(R.id.rvTimeMarks).scrollOffset))
        val film = program(0, 1)!!
        // Film starts left of the visible area, so its start padding grows by the hidden part plus
        // titleInset, keeping its title in sight.
        assertTrue(film.left < programs(0).paddingStart && film.paddingStart == programs(0).paddingStart - film.left + film.titleInset)
        key(KEYCODE_DPAD_UP)
        assertSame(programs(0), focused()!!.parent)
    }

    @Test
    fun floatingMenuFollowsTheFocusedRowAndOpensOptions() {
        for (index in listOf(0, 1)) {
            channel(index).requestFocus()
            idle(500)
            assertEquals(View.VISIBLE, menu.visibility)
            assertSame(channel(index), menu.anchorView)
            assertEquals(1f, menu.alpha)
        }
        key(KEYCODE_DPAD_RIGHT)
        val channelOptions = focused()!!
        // Right from a channel label moves focus into the menu's second child, which opens channel
        // options.
        assertSame(menu.getChildAt(1), channelOptions)
        program(1, 1)!!.requestFocus()
        idle(300)
        assertEquals(View.GONE, menu.visibility)
        channelOptions.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ChannelOptionsActivity::class.java.name, started.component!!.className)
        assertEquals(channels[1].id, started.getParcelableExtra<ChannelOptionsActivity.Args>("ar.zalvilin.liveStream.settings.Args")!!.channelId)
        menu.getChildAt(2).performClick()
        val options = shadowOf(activity).nextStartedActivityForResult.intent
        // Hiding Sports before the result arrives leaves only One, so the guide shows one row once
        // RESULT_OK is received.
        ChannelsRepository.setHidden(channels[1].groupId, true)
        shadowOf(activity).receiveResult(options, android.app.Activity.RESULT_OK, null)
        waitFor { guide.isReady() && guide.guideAdapter.itemCount == 1 }
    }

    @Test
    fun refreshReadsTheSourceAgain() {
        // Rewrites g.xml, the file the guide source was imported from, with Final in place of Big
        // Match.
        writeGuide(items("Final"))
        view<View>(R.id.btnRefresh).performClick()
        waitFor { title(1, 1) == "Final" }
    }

    @Test
    fun channelsButtonOpensGroupsOverThePlayerAndScrollsToThePickedChannel() {
        view<View>(R.id.btnChannels).performClick()
        idle(500)
        assertTrue(guide.overlayMode && guide.isGroupsVisible)
        assertEquals(activity.window.decorView.width, view<View>(R.id.playerHostContainer).width)
        val groups = grid(R.id.vgvGroups)
        waitFor { groups.adapter!!.itemCount == 2 }
        pick(groups)
        // Sports holds Two and Three, so the grid lists two channels again; the subtitle names the
        // playlist, tv, and the group.
        waitFor { groups.adapter!!.itemCount == 2 && view<TextView>(R.id.tvGuideSubtitle).text == "tv / Sports" }
        pick(groups)
        idle(500)
        assertFalse(guide.overlayMode || guide.isGroupsVisible)
        // Picking Three, the second Sports channel, closes the overlay and focuses its row.
        assertSame(channel(2), focused())
    }

    @Test
    fun programmeInfoPlaysItsChannel() {
        program(1, 1)!!.apply { requestFocus() }.performClick()
        waitFor { view<TextView>(R.id.tvInfoTitle)?.text == "Big Match" }
        assertEquals("About Big Match", view<TextView>(R.id.tvInfoDescription).text)
        assertSame(view<View>(R.id.btnInfoPlay), focused())
        focused()!!.performClick()
        waitFor { player.getChannelId() == channels[1].id }
        assertEquals(View.GONE, view<View>(R.id.tvGuideContainer).visibility)
    }

    @Test
    fun assignedTvGuideChannelShowsItsProgrammes() {
        channel(2).requestFocus()
        idle(500)
        menu.getChildAt(3).performClick()
        // Three has no guide channel; the list offers the guide's two, and assigning the second
        // gives Three the programmes of Two.
        waitFor { grid(R.id.vgvTvgChannels)?.adapter?.itemCount == 2 }
        pick(grid(R.id.vgvTvgChannels))
        repeat(2) { key(KEYCODE_DPAD_UP) }
        key(KEYCODE_DPAD_CENTER)
        waitFor { guide.isReady() && title(2, 1) == "Big Match" }
    }
}
