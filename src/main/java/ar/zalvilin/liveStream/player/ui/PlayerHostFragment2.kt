/*
 * Runnable that, unless keepVisible is set, hides one menu element of a PlayerHostFragment chosen
 * by kind, and skips all work once the fragment's view is gone.
 */
package ar.zalvilin.liveStream.player.ui

import android.view.View
import ar.zalvilin.liveStream.commons.ui.view.FloatingMenu
import ar.zalvilin.liveStream.R

class PlayerHostFragment2(val kind: Int, val target: Any?, val keepVisible: Boolean) : Runnable {

    // kind 0 hides the floating menu, kind 1 hides the menu background
    override fun run() {
        if (kind != 0) {
            if (kind != 1)
                throw NullPointerException()
            if (!keepVisible) {
                val fragment = target as PlayerHostFragment
                if (fragment.view != null) {
                    fragment.requireView().findViewById<View>(R.id.menuBackground).visibility = View.GONE
                    // Along with hiding the background, each view in containerViews is set to
                    // elevation 0; kind 0 leaves elevations untouched.
                    for (view in fragment.containerViews) {
                        view.elevation = 0.0f
                    }
                }
            }
            return
        }
        if (!keepVisible) {
            val fragment = target as PlayerHostFragment
            if (fragment.view != null) {
                fragment.requireView().findViewById<FloatingMenu>(R.id.floatingMenu).visibility = View.GONE
            }
        }
    }
}
