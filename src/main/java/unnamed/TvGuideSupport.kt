package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.commons.ui.view.FloatingMenu
import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.math.roundToInt

/** A list that counts how far code has scrolled it. */
open class ScrollOffsetRecyclerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : RecyclerView(context, attrs, defStyleAttr) {
    var scrollOffset = 0
}

object ViewDimens {
    @JvmStatic fun dimenPx(view: View, dimenRes: Int): Int = view.resources.getDimensionPixelSize(dimenRes)

    @JvmStatic fun dp(view: View, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), view.resources.displayMetrics).roundToInt()
}

/** Moves the runnable's view from its bounds to the placeholder's ([w], [h], [tx], [ty]) as the animation runs. */
class AnimatePlaceholderUpdateListener(val w: Int, val h: Int, val tx: Int, val ty: Int, val runnable: AnimatePlaceholderRunnable) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) = runnable.run {
        val progress = animation.animatedValue as Float
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        lp.width = ((w - width) * progress).roundToInt() + width
        lp.height = ((h - height) * progress).roundToInt() + height
        lp.leftMargin = ((tx - left) * progress).roundToInt() + left
        lp.topMargin = ((ty - top) * progress).roundToInt() + top
        view.layoutParams = lp
    }
}

/** Ends the move into the placeholder: the view takes the placeholder's bounds and the guide's transition is over. */
class AnimatePlaceholderAnimatorListener(val w: Int, val h: Int, val tx: Int, val ty: Int, val runnable: AnimatePlaceholderRunnable) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = runnable.run {
        view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply { width = w; height = h; leftMargin = tx; topMargin = ty }
        fragment.view!!.setTag(R.id.transition_in_progress_tag, false)
    }
}

/** Hides the floating menu once it has faded out. */
class MenuAnimatorListener(private val floatingMenu: FloatingMenu) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        floatingMenu.visibility = View.INVISIBLE
    }
}

/** Suspends until [animator] ends (at once when it isn't running). */
suspend fun awaitAnimatorEnd(animator: Animator) {
    if (!animator.isRunning) return
    suspendCancellableCoroutine { continuation ->
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (continuation.isActive) continuation.resume(Unit)
            }
        })
    }
}

/** The guide's channels list hands this on with a group: the channel picked in it scrolls the guide to that channel. */
class TvGuideChannelsListCallback(@JvmField val fragment: TvGuideChannelsListFragment) : ChannelGroupCallback {
    override fun onChannelPicked(channel: Channel) {
        fragment.positionOf(channel.id).takeIf { it >= 0 }?.let { TvGuideChannelsScrollAction(this, it).invoke() }
    }
}
