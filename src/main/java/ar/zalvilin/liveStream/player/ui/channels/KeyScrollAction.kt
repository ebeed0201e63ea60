/*
 * Zero-argument action that scrolls the vgvPrograms grid of a PlayerProgramsFragment and moves
 * focus with it. The mode picks the direction, and the captured KeyEvent decides whether the
 * scroll is marked realtime.
 */
package ar.zalvilin.liveStream.player.ui.channels

import android.view.KeyEvent
import ar.zalvilin.liveStream.commons.ui.view.CustomVerticalGridView
import kotlin.jvm.internal.Lambda
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.setVerticalGridFocus as scrollGrid

class KeyScrollAction(mode: Int, private val fragment: PlayerProgramsFragment, private val event: KeyEvent) : Lambda<Unit>(0), () -> Unit {
    private val mode = mode
    override fun invoke() {
        // Mode 0 scrolls forward and mode 1 in reverse; any other mode throws, so callers must
        // pass 0 or 1.
        when ( mode) {
            0 -> {
                // requireView throws if the fragment currently has no view.
                val vgvPrograms = fragment.requireView().findViewById<CustomVerticalGridView>(R.id.vgvPrograms)
                // A repeatCount of 0 means the first press, so isRealtime is false; for a held key
                // with repeatCount 3, isRealtime is true.
                vgvPrograms.scrollGrid(isReverse = false, isRealtime = event.repeatCount != 0, focus = true)
            }
            1 -> {
                val vgvPrograms = fragment.requireView().findViewById<CustomVerticalGridView>(R.id.vgvPrograms)
                vgvPrograms.scrollGrid(isReverse = true, isRealtime = event.repeatCount != 0, focus = true)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
