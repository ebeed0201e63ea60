/*
 * Runnable that animates view v from the given size and position (width, heigh, x, y) to the
 * bounds of the fragment's player placeholder, rewriting its ConstraintLayout params on every
 * frame. The menu is hidden at the start. When the animation ends, the transition tag is cleared
 * and the fragment's layout and views are reset unless it is stopping. The menu is shown again
 * only in display mode 0, and an update is then dispatched.
 */
package ar.zalvilin.liveStream.player.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ar.zalvilin.liveStream.R
import kotlin.math.roundToInt

class PlayerHostFragment20(val view: View, val fragment: PlayerHostFragment, val v: View, val width: Int, val heigh: Int, val x: Int, val y: Int, val animate: Boolean) : Runnable {

    override fun run() {
        // Placeholder bounds are read once here, so the animation does not follow a placeholder
        // that moves while it runs.
        val targetX = fragment.requireView().findViewById<View>(R.id.playerPlaceholder).left
        val targetY = fragment.requireView().findViewById<View>(R.id.playerPlaceholder).top
        val targetWidth = fragment.requireView().findViewById<View>(R.id.playerPlaceholder).width
        val targetHeight = fragment.requireView().findViewById<View>(R.id.playerPlaceholder).height

        fragment.setMenuVisible(false)

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val lp = v.layoutParams as ConstraintLayout.LayoutParams
                // Runs before the size and margins are written, so those four values override
                // anything it sets on lp.
                fragment.resetLayout(lp, 0)

                val progress: Float = it.animatedValue as Float

                // Linear interpolation: with width 400, target 1000 and progress 0.5, the result
                // is 300 + 400 = 700.
                lp.width = ((targetWidth - width) * progress).roundToInt() + width
                lp.height = ((targetHeight - heigh) * progress).roundToInt() + heigh
                lp.leftMargin = ((targetX - x) * progress).roundToInt() + x
                lp.topMargin = ((targetY - y) * progress).roundToInt() + y
                // 0 is ConstraintLayout.LayoutParams.PARENT_ID, which pins v's left and top to the
                // parent so the margins act as x and y offsets.
                lp.leftToLeft = 0
                lp.topToTop = 0

                v.layoutParams = lp
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (fragment.view == null)
                        return

                    fragment.view?.setTag(R.id.transition_in_progress_tag, false)
                    // While stopping, only this reset is skipped; the menu visibility and
                    // dispatchUpdate below still run.
                    if (!fragment.stopping) {
                        fragment.animating = false
                        fragment.refreshLayout()

                        fragment.resetViews()
                        fragment.overlayView?.apply {
                            elevation = 0f
                            background = null
                        }
                    }

                    fragment.setMenuVisible(fragment.displayMode == 0)
                    fragment.dispatchUpdate(completeTransition = false, notifyUI = false, updateLevel = 3)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })

            // With animate false the duration is 0, so the end listener's cleanup still runs, just
            // with no visible motion.
            duration = if (this@PlayerHostFragment20.animate) 300L else 0L
        }

        animator.start()
    }
}
