/*
 * Moves the floating menu to a new anchor view: it fades the menu out if shown, waits for the
 * anchor, then shows the menu there and fades it back in over 150 ms.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View
import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class MenuButtonFocusCoroutine(
    private val fragment: TvGuideChannelsListFragment,
    private val anchorView: View) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // A menu already visible at this anchor means there is nothing to do.
        if (fragment.floatingMenu.visibility == View.VISIBLE && fragment.floatingMenu.anchorView == anchorView) {
            return
        }
        fragment.floatingMenu.anchorView = anchorView
        if (fragment.floatingMenu.visibility == View.VISIBLE) {
            val animator = ObjectAnimator.ofFloat(fragment.floatingMenu, View.ALPHA, 0.0f)
            animator.duration = 150L
            animator.addListener(MenuAnimatorListener(fragment.floatingMenu))
            animator.start()
            // Suspends until the fade-out finishes, so the menu is fully transparent before it is
            // shown at the new anchor.
            awaitAnimatorEnd(animator)
        } else {
            fragment.floatingMenu.visibility = View.VISIBLE
            fragment.floatingMenu.alpha = 0.0f
        }
        fragment.awaitAnchorReady(anchorView)
        // If the scope was cancelled while waiting, the menu stays visible but at alpha 0.
        if (!coroutineScope.isActive) {
            return
        }
        fragment.showMenu(anchorView)
        fragment.floatingMenu.animate()
            .alpha(1.0f)
            .withLayer()
            .setDuration(150L)
    }
}
