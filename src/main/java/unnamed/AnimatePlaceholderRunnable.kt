/*
 * When run, captures the playerHostPlaceholder's current bounds and starts a 0-to-1 ValueAnimator
 * whose update and end listeners get those starting bounds plus this runnable with its target
 * values.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import ar.zalvilin.liveStream.tvguide.ui.TvGuideFragment

class AnimatePlaceholderRunnable(
    val view: View, val fragment: TvGuideFragment,
    val width: Int, val height: Int, val left: Int, val top: Int, val animate: Boolean) : Runnable {
    override fun run() {
        val tx = fragment.playerHostPlaceholder.left
        val ty = fragment.playerHostPlaceholder.top
        val w = fragment.playerHostPlaceholder.width
        val h = fragment.playerHostPlaceholder.height
        val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        valueAnimator.addUpdateListener(AnimatePlaceholderUpdateListener(w, h, tx, ty, this@AnimatePlaceholderRunnable))
        valueAnimator.addListener(AnimatePlaceholderAnimatorListener(w, h, tx, ty, this@AnimatePlaceholderRunnable))
        // With animate false the duration is 0, so the animator jumps to its final value at once.
        valueAnimator.duration = if (animate) 300L else 0L
        valueAnimator.start()
    }
}
