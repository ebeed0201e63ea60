/*
 * Drives the player's channel overlay on the main screen with remote key presses, over a
 * three-channel playlist and a guide holding two one-hour programmes on channel One. openOverlay
 * waits until the channel grid holds all three channels. openProgrammes builds on it: it moves
 * right into the programme grid and up onto the earlier programme, then presses OK. The tests
 * check which channel the overlay plays, which menu entry a programme offers with and without
 * catch-up, and which channel Menu opens options for.
 */
package ar.zalvilin.liveStream.player

import android.view.KeyEvent.*
import android.widget.TextView
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.player.ui.channels.PlayerProgramsFragment
import ar.zalvilin.liveStream.settings.ui.channeloptions.ChannelOptionsActivity
import ar.zalvilin.liveStream.ui.MainScreen
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.*

class PlayerChannelsTest : MainScreen() {

    private val now = System.currentTimeMillis()
    private val playlist = playlist("One", "Two", "Three")

    init {
        // A programme of yesterday and one on now, each of an hour.
        guide(listOf(-1560, -30).joinToString("") { programme("One", now + it * 60_000L, now + (it + 60) * 60_000L, "$it") })
        start()
    }

    private fun openOverlay() {
        button("channels")
        // Three items, one for each channel of the playlist.
        waitFor { grid(R.id.vgvChannels)?.adapter?.itemCount == 3 }
    }

    private fun openProgrammes() {
        openOverlay()
        key(KEYCODE_DPAD_RIGHT)
        waitFor { grid(R.id.vgvPrograms)?.selectedPosition == 3 }
        key(KEYCODE_DPAD_UP)
        assertEquals(1, grid(R.id.vgvPrograms).selectedPosition)
        key(KEYCODE_DPAD_CENTER)
    }

    // Null while the menu is hidden, so a test can assert that no menu is shown.
    private fun menuText() = view<TextView>(R.id.tvProgramMenu).let { if (it.isShown) it.text.toString() else null }

    @Test
    fun picksAChannelInTheOverlayAndPlaysIt() {
        openOverlay()
        assertEquals(0, grid(R.id.vgvChannels).selectedPosition)
        // The assert below shows that this call leaves the selection two rows down, at 2.
        key(KEYCODE_DPAD_DOWN, 1)
        assertEquals(2, grid(R.id.vgvChannels).selectedPosition)
        key(KEYCODE_DPAD_UP)
        key(KEYCODE_DPAD_CENTER)
        assertNull(grid(R.id.vgvChannels))
        // One press up from 2 selects the second channel; the title is its number, two spaces,
        // then its name.
        assertEquals("2  Two", player.getPlaybackState().title)
    }

    @Test
    fun showsProgrammesUnderDatesWithMenusForCatchUpAndLive() {
        openProgrammes()
        val adapter = grid(R.id.vgvPrograms).adapter as PlayerProgramsFragment.ProgramsAdapter
        assertEquals("[DATE, PROGRAM, DATE, PROGRAM]", adapter.items.map { it.type }.toString())
        // Yesterday's programme offers no menu while the playlist has no catch-up.
        assertNull(menuText())
        key(KEYCODE_DPAD_DOWN)
        key(KEYCODE_DPAD_CENTER)
        assertEquals("Watch live", menuText())
        // The presses close the menu, the programmes and then the overlay itself.
        repeat(3) { key(KEYCODE_BACK) }
        assertNull(grid(R.id.vgvChannels))
        // With catch-up on, the same past programme offers the archive instead.
        PlaylistsRepository.set(playlist, "catchup" to 1)
        openProgrammes()
        assertEquals("Watch from the archive", menuText())
        key(KEYCODE_DPAD_CENTER)
        assertTrue(player.player!!.url!!.startsWith("http://127.0.0.1/One?utc="))
    }

    @Test
    fun menuOpensTheSelectedChannelsOptions() {
        openOverlay()
        key(KEYCODE_DPAD_DOWN)
        key(KEYCODE_MENU)
        val args = shadowOf(activity).nextStartedActivity.getParcelableExtra<ChannelOptionsActivity.Args>("ar.zalvilin.liveStream.settings.Args")
        // One press down selects index 1, so the options must be for the second channel.
        assertEquals(ChannelsRepository.playlistChannels(playlist)[1].id, args!!.channelId)
    }
}
