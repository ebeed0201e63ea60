/*
 * Builds a three-column Leanback picker (sign, hours 0–23, minutes 0–59) preset from the offset in
 * Args. A click on the picker goes to CatchupTimeOffsetClickListener, which is given the picker,
 * this fragment and the three columns. applyOffset turns the picker's columns back into signed
 * minutes, writes them under "catchup_offset" on the database dispatcher and then pops the back
 * stack. format renders minutes the same way the picker shows them, for use as a summary.
 */
package ar.zalvilin.liveStream.settings.ui.playlists

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.picker.Picker
import androidx.leanback.widget.picker.PickerColumn
import androidx.lifecycle.lifecycleScope
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.commons.lazyArgs
import java.io.Serializable
import kotlin.math.abs
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CatchupTimeOffsetClickListener
import unnamed.DatabaseDispatcher
import unnamed.PlaylistsRepository

/** Picks a playlist's catch-up time offset (sign, hours, minutes); OK stores it and goes back. */
class CatchupTimeOffsetFragment : Fragment() {

    /** [offset] is the current offset in minutes. */
    class Args(@JvmField val playlistId: Long, @JvmField val offset: Int) : Serializable

    private val args: Args by lazyArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The sign is held as an index: 0 is "+" and 1 is "-", and applyOffset relies on that
        // order.
        val sign = PickerColumn().apply { staticLabels = arrayOf("+", "-"); minValue = 0; maxValue = 1 }
        val hours = PickerColumn().apply { minValue = 0; maxValue = 23; labelFormat = "%02d" }
        val minutes = PickerColumn().apply { minValue = 0; maxValue = 59; labelFormat = "%02d" }
        val picker = Picker(inflater.context, null, 0).apply {
            // There are four separators for three columns: nothing before the sign, nothing
            // between sign and hours, a colon between hours and minutes, and nothing after.
            separators = listOf("", "", ":", "")
            setColumns(listOf(sign, hours, minutes))
            // For example, an offset of -90 sets the sign to 1, the hours to 1 and the minutes to
            // 30.
            setColumnValue(0, if (args.offset < 0) 1 else 0, false)
            setColumnValue(1, abs(args.offset) / 60, false)
            setColumnValue(2, abs(args.offset) % 60, false)
            isActivated = true
            setOnClickListener(CatchupTimeOffsetClickListener(this, this@CatchupTimeOffsetFragment, sign, hours, minutes))
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { setText(R.string.catchup_time_offset); textSize = 22f; gravity = Gravity.CENTER })
            addView(picker, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for focus on the layout, which passes it to the picker inside, so the remote's keys
        // reach the picker.
        requireView().requestFocus()
    }

    companion object {
        /** An offset in minutes as the picker shows it, e.g. "+01:30". */
        @JvmStatic
        fun format(offset: Int) = "%s%02d:%02d".format(if (offset < 0) "-" else "+", abs(offset) / 60, abs(offset) % 60)

        /** Stores the offset the picker shows, then goes back. */
        @JvmStatic
        fun applyOffset(fragment: CatchupTimeOffsetFragment, picker: Picker) {
            // For example, sign 1, hours 1 and minutes 30 give 90 minutes, which becomes -90.
            val minutes = picker.getColumnAt(1).currentValue * 60 + picker.getColumnAt(2).currentValue
            val offset = if (picker.getColumnAt(0).currentValue == 1) -minutes else minutes
            // The pop runs only after the write has returned, back on the main thread.
            fragment.lifecycleScope.launch {
                withContext(DatabaseDispatcher) { PlaylistsRepository.set(fragment.args.playlistId, "catchup_offset" to offset) }
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
