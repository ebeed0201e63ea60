/*
 * Runs as a no-argument callback that maps index to a focus flag and applies it to the fragment's
 * vgvChannels grid, along with whether the triggering key is repeating.
 */
package ar.zalvilin.liveStream.player.ui.channels

import android.view.KeyEvent
import ar.zalvilin.liveStream.commons.ui.view.CustomVerticalGridView
import ar.zalvilin.liveStream.commons.ui.view.setVerticalGridFocus
import ar.zalvilin.liveStream.player.R

class PlayerChannelsListFragment1(
    private val index: Int,
    private val fragment: PlayerChannelsListFragment,
    private val event: KeyEvent
) : () -> Unit {

    override fun invoke() {
        // Index 0 and 1 select the focus direction; any other index is invalid
        val focusFlag = when (index) {
            0 -> false
            1 -> true
            else -> throw NullPointerException()
        }
        // requireView throws if the fragment has no view yet, so invoke only while the view
        // exists.
        fragment.requireView().findViewById<CustomVerticalGridView>(R.id.vgvChannels).apply {
            // repeatCount is 0 on the first press, so only held keys pass true.
            setVerticalGridFocus(focusFlag, event.repeatCount != 0, true)
        }
    }
}
