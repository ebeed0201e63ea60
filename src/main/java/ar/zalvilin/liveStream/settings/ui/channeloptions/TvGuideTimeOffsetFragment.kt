/*
 * Builds a two-column leanback Picker in code, fills it from the offset stored in
 * OptionsRepository, and writes it back when the picker is clicked. The load runs on
 * DatabaseDispatcher inside the view's lifecycle scope. The click goes to
 * TvGuideTimeOffsetClickListener, which is given the picker, this fragment and both columns.
 * onPickerClick turns the two columns back into one signed count of minutes, stores it and pops
 * back to the previous screen.
 */
package ar.zalvilin.liveStream.settings.ui.channeloptions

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
import kotlin.math.abs
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DatabaseDispatcher
import unnamed.OptionsRepository
import unnamed.OptionsRow
import unnamed.TvGuideTimeOffsetClickListener

/**
 * Picks the channel's TV-guide time offset (hours -23…+23, minutes, the sign of the hours
 * applying to both), which shifts the channel's programmes; OK stores it in minutes and goes back.
 */
class TvGuideTimeOffsetFragment : Fragment() {

    private val channel by channelArgs()

    private val row get() = OptionsRow("channels", channel.channelId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The "%+d" label shows the sign, for example +5 or -3; the column starts at -23 until the
        // stored offset arrives.
        val hours = PickerColumn().apply { minValue = -23; maxValue = 23; currentValue = minValue; labelFormat = "%+d" }
        val minutes = PickerColumn().apply { minValue = 0; maxValue = 59; labelFormat = "%02d" }
        val picker = Picker(inflater.context, null, 0).apply {
            setSeparator(":")
            setColumns(listOf(hours, minutes))
            isActivated = true
            setOnClickListener(TvGuideTimeOffsetClickListener(this, this@TvGuideTimeOffsetFragment, hours, minutes))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The stored value must parse as an integer, or toInt throws inside this coroutine.
            val offset = withContext(DatabaseDispatcher) { OptionsRepository.get(row, "tvg_offset").toInt() }
            // Integer division keeps the sign in the hours. For -90, the hours column gets -1 and
            // the minutes column gets abs(-90) % 60 = 30.
            picker.setColumnValue(0, offset / 60, false)
            picker.setColumnValue(1, abs(offset) % 60, false)
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            addView(TextView(context).apply { setText(R.string.tv_guide_time_offset); textSize = 22f }, wrap, wrap)
            addView(picker, wrap, wrap)
        }
    }

    override fun onResume() {
        super.onResume()
        // Focuses the view so the D-pad reaches the picker as soon as the screen shows.
        requireView().requestFocus()
    }

    companion object {
        /** Stores the offset the picker shows, then goes back. */
        @JvmStatic
        fun onPickerClick(fragment: TvGuideTimeOffsetFragment, picker: Picker) {
            val hours = picker.getColumnAt(0).currentValue
            val minutes = picker.getColumnAt(1).currentValue
            // A negative hour makes the minutes negative too: -1 and 30 store -60 - 30 = -90,
            // while 2 and 15 store 135.
            OptionsRepository.set(fragment.row, "tvg_offset", hours * 60 + if (hours < 0) -minutes else minutes)
            // Returns to the screen that opened this picker.
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
