/*
 * Lists the overlay channel's programmes from one week before now to one week after, puts a date
 * row before each day's first programme, and selects the first programme that hasn't ended. OK on
 * a programme that is on air, or that has ended on a catch-up playlist, shows a one-entry menu. OK
 * in that menu closes the overlay and plays either the live stream or a catch-up URL built from
 * the programme's start. menuState carries the programme from the click that opened the menu to
 * the click that plays it, and onMenuKey handles keys while the menu is shown.
 */
package ar.zalvilin.liveStream.player.ui.channels

import android.os.Bundle
import android.text.format.DateFormat
import android.view.*
import android.view.KeyEvent.*
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import ar.zalvilin.core.ui.BaseFragment
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.CustomVerticalGridView
import ar.zalvilin.liveStream.commons.ui.view.RowsAdapter
import kotlinx.coroutines.*
import unnamed.*

/** The channel's programmes under date rows, the current one selected; OK opens its catch-up or live menu. */
class PlayerProgramsFragment : BaseFragment(R.layout.fragment_player_programs) {

    enum class EntryType { DATE, PROGRAM }

    // loadPrograms builds DATE rows with a null program and the time of that day's first
    // programme; PROGRAM rows carry the programme and its start.
    class Entry(@JvmField val type: EntryType, @JvmField val time: Long, @JvmField val program: ProgramItem?)

    class ProgramsAdapter(bind: (View, TextView, TextView, Entry) -> Unit) : RowsAdapter<Entry>(emptyList(), bind)

    class ItemState(@JvmField val program: ProgramItem, @JvmField val live: Boolean)

    class ProgramMenu(@JvmField val fragment: PlayerProgramsFragment) {
        /**
         * Each icon is made once, on first use, and reused every time the menu opens.
         */
        val historyIcon by lazy(ProgramMenuIconLambda(0, this))
        val liveIcon by lazy(ProgramMenuIconLambda(1, this))
    }

    private val menu = ProgramMenu(this)
    private var menuState: ItemState? = null
    private val overlay get() = requireParentFragment() as PlayerChannelsFragment
    private val menuView get() = findViewById<TextView>(R.id.tvProgramMenu)

    // Date rows can't take focus and show the pattern "EEEE d MMMM" (weekday, day, month name);
    // programme rows show the start as HH:mm and the title.
    private val adapter = ProgramsAdapter { view, start, text, entry ->
        view.isFocusable = entry.program != null
        start.text = DateFormat.format(if (entry.program == null) "EEEE d MMMM" else "HH:mm", entry.time)
        text.text = entry.program?.title
        start.sized(F8ReferenceA, F121ReferenceA, F121ReferenceC, F123ReferenceA, F125ReferenceA, F127ReferenceA)
        text.sized(F8ReferenceB, F121ReferenceB, F121ReferenceD, F123ReferenceB, F125ReferenceB, F127ReferenceB)
    }

    val vgvPrograms: CustomVerticalGridView get() = findViewById(R.id.vgvPrograms)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vgvPrograms.adapter = adapter
        vgvPrograms.selectable = PlayerProgramsNotDateFilter(this, adapter)
        vgvPrograms.onItemClick = PlayerProgramsItemClickListener(this, adapter)
        viewLifecycleOwner.lifecycleScope.launch { PlayerProgramsUpdateCoroutine(this@PlayerProgramsFragment)(this) }
    }

    suspend fun loadPrograms() {
        val now = System.currentTimeMillis()
        // The query runs on DatabaseDispatcher; overlay.item must be set, or the !! throws.
        val programs = withContext(DatabaseDispatcher) { ProgramsRepository.programs(overlay.item!!.id, now - WEEK, now + WEEK) }
        val entries = ArrayList<Entry>()
        for (program in programs) {
            // A date row is added when the list is empty or the programme's local day (yyyyMMdd)
            // differs from the last entry's. Programmes that arrive out of day order would
            // therefore get repeated headers.
            if (entries.isEmpty() || DateFormat.format("yyyyMMdd", program.start) != DateFormat.format("yyyyMMdd", entries.last().time)) {
                entries.add(Entry(EntryType.DATE, program.start, null))
            }
            entries.add(Entry(EntryType.PROGRAM, program.start, program))
        }
        // The list is replaced as a whole, with no diffing.
        adapter.items = entries
        adapter.notifyDataSetChanged()
        // Finds the first programme whose stop is after now: the one on air, or the next one after
        // a gap. Date rows fail the null check. The result is -1 when every programme has ended or
        // the list is empty, and then nothing is selected.
        val current = entries.indexOfFirst { it.program != null && it.program.stop > now }
        // coroutineScope makes loadPrograms wait until the selection coroutine finishes.
        if (current >= 0) coroutineScope { SelectProgramPositionCoroutine(current, this@PlayerProgramsFragment, now)(this) }
    }

    suspend fun awaitPosition(position: Int) {
        // Polls every 10 ms until the adapter holds at least position + 1 rows; it keeps polling,
        // until cancelled, while the list stays shorter.
        while (adapter.itemCount <= position) delay(10)
    }

    /** OK on a programme opens its menu; in the menu ([fromMenu]) plays it. */
    fun onProgramClicked(fromMenu: Boolean) {
        val item = overlay.item!!
        val now = System.currentTimeMillis()
        if (fromMenu) {
            val state = menuState!!
            // Catch-up appends utc, the programme start in seconds plus catchupOffset minutes in
            // seconds, and lutc, now in seconds. For example, a start of 1,000,000,000 ms with
            // offset 2 gives utc=1000120. Live plays the URL unchanged. playlist!! throws on the
            // catch-up path when there is no playlist.
            val url = item.channel.url + if (state.live) "" else "?utc=${state.program.start / 1000 + item.playlist!!.catchupOffset * 60}&lutc=${now / 1000}"
            // Plays a copy of the channel with the new URL after the overlay is hidden.
            return overlay.host.run { hideChannels(); focusedPlayer?.play(item.channel.copy(url = url)) }
        }
        // A date row or an out-of-range selection yields no programme, and nothing opens.
        val program = adapter.items.getOrNull(vgvPrograms.selectedPosition)?.program ?: return
        // Live means start <= now < stop.
        val live = program.start <= now && now < program.stop
        // A programme that hasn't started opens nothing. An ended one opens only when the
        // playlist's catchup is true; a null playlist counts as false.
        if (!live && (program.stop > now || item.playlist?.catchup != true)) return
        val state = ItemState(program, live)
        // Kept for the menu's click; the fromMenu path reads it with !!, so the menu must have
        // been opened first.
        menuState = state
        menuView.text = getString(if (live) R.string.program_live else R.string.program_catch_up)
        menuView.setCompoundDrawablesRelativeWithIntrinsicBounds(if (live) menu.liveIcon else menu.historyIcon, null, null, null)
        // The state is captured here, so the menu plays the programme it was opened for even if
        // the grid's selection moves.
        menuView.setOnClickListener { PlayerProgramsItemClickListener2(this, state).onItemClick(requireView() as ViewGroup, it, 0, 0L) }
        menuView.visibility = View.VISIBLE
        menuView.requestFocus()
    }

    /** Back closes the menu shown; true when taken, null without the menu. */
    fun onMenuKey(keyCode: Int): Boolean? {
        // Null tells the caller the menu isn't shown.
        if (!menuView.isShown) return null
        // OK and Enter return false (not taken); any other key except Back returns true and is
        // consumed while the menu is up.
        if (keyCode != KEYCODE_BACK) return keyCode != KEYCODE_DPAD_CENTER && keyCode != KEYCODE_ENTER
        menuView.visibility = View.GONE
        // Focus goes back to the grid once the menu is gone.
        vgvPrograms.requestFocus()
        return true
    }

    companion object {
        /**
         * 7 × 24 × 60 × 60 × 1000 ms, one week.
         */
        private const val WEEK = 604_800_000L

        /**
         * Entry point for the menu's click; it takes the fromMenu path.
         */
        @JvmStatic
        fun onProgramClicked(fragment: PlayerProgramsFragment) = fragment.onProgramClicked(true)
    }
}
