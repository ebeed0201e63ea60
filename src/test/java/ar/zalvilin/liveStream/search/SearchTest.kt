/*
 * Tests the search screen over a two-channel playlist in which channel Two has a single programme,
 * "Big Match", starting in an hour. search() opens the screen only when no fragment tagged
 * "search" is shown. It then types the query and waits until the channel row and the programme
 * list hold the expected counts. The tests cover matching on part of a name or title, playing a
 * result, the kept history, and favouriting from the long-press menu.
 */
package ar.zalvilin.liveStream.search

import android.graphics.Rect
import android.view.KeyEvent.*
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.ui.MainScreen
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

class SearchTest : MainScreen() {

    init {
        playlist("One", "Two")
        // One hour from now; the programme's start and end are the same instant.
        val at = System.currentTimeMillis() + 3600_000
        guide(programme("Two", at, at, "Big Match"))
        start()
    }

    fun shown() = activity.supportFragmentManager.findFragmentByTag("search")
    fun count(id: Int) = view<RecyclerView>(id).adapter!!.itemCount
    fun search(text: String, channels: Int, programmes: Int) {
        if (shown() == null) button("search")
        view<EditText>(R.id.etQuery).setText(text)
        waitFor { count(R.id.hgvChannels) == channels && count(R.id.vgvChannelsForPrograms) == programmes }
        idle(600)
    }

    fun channel() = view<RecyclerView>(R.id.hgvChannels).findViewHolderForAdapterPosition(0)!!.itemView

    @Test
    fun findsByPartAndPlaysProgramme() {
        // Seeds the history with "tw" before the screen first opens.
        activity.getSharedPreferences("search", 0).edit().putString("history", "tw").commit()
        search("tw", 1, 0)
        search("zz", 0, 0)
        // "big m" must match "Big Match", so matching ignores case and accepts part of the title.
        search("big m", 0, 1)
        repeat(3) { key(KEYCODE_DPAD_DOWN) }
        // Three presses down must leave the focus on a view that is actually on screen.
        assertTrue(focused()!!.getGlobalVisibleRect(Rect()))
        key(KEYCODE_DPAD_CENTER)
        // channels[1] is Two, the channel airing the programme.
        waitFor { player.getChannelId() == channels[1].id }
    }

    @Test
    fun channelPlaysAndQueryIsKept() {
        search("tw", 1, 0)
        channel().apply { requestFocus() }.performClick()
        waitFor { shown() == null && player.getChannelId() == channels[1].id }
        search("on", 1, 0)
        // The history holds one entry after the query "tw" led to playback.
        assertEquals(1, count(R.id.vgvHistory))
    }

    @Test
    fun favouriteAndUnfavourite() {
        for (favourite in listOf(true, false)) {
            search("one", 1, 0)
            channel().performLongClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            // Menu item 1 toggles the favourite: the first pass adds it and the second removes it.
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(1))
            waitFor { channels[0].isFavorite == favourite }
            assertEquals("One ${if (favourite) "added to" else "removed from"} favourites", ShadowToast.getTextOfLatestToast())
            // An empty query clears both lists before the next pass.
            search("", 0, 0)
        }
    }
}
