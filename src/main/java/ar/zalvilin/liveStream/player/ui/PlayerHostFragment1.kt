/*
 * Runnable that hides one of two multi-view text labels on a PlayerHostFragment, picked by kind,
 * unless keepVisible is set; it does nothing once the fragment's view no longer exists.
 */
package ar.zalvilin.liveStream.player.ui

import android.view.View
import android.widget.TextView
import ar.zalvilin.liveStream.R

class PlayerHostFragment1(val kind: Int, val target: Any?, val keepVisible: Boolean) : Runnable {

    // kind 0 hides the multi-view hint, kind 1 hides the multi-view warning
    override fun run() {
        if (kind != 0) {
            if (kind != 1)
                throw NullPointerException()
            if (!keepVisible) {
                val fragment = target as PlayerHostFragment
                // requireView throws when there is no view, so checking view first turns a late
                // run into a no-op.
                if (fragment.view != null) {
                    fragment.requireView().findViewById<TextView>(R.id.tvMultiViewWarning).visibility = View.GONE
                }
            }
            return
        }
        if (!keepVisible) {
            val fragment = target as PlayerHostFragment
            if (fragment.view != null) {
                fragment.requireView().findViewById<TextView>(R.id.tvMultiViewHint).visibility = View.GONE
            }
        }
    }
}
