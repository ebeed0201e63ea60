/*
 * When a view transition ends, sets the host fragment's in-progress tag to false, then has the
 * owning channels fragment finish the change from the first state to the second.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.liveStream.player.ui.PlayerHostFragment

import ar.zalvilin.liveStream.R.id as ResourceIds
import androidx.transition.TransitionListenerAdapter as TransitionCallbackAdapter
import androidx.transition.Transition as ViewTransition

class PlayerChannelsFragment21(
    private val owner: PlayerChannelsFragment,
    private val first: PlayerChannelsFragment.TransitionState,
    private val second: PlayerChannelsFragment.TransitionState,
) : TransitionCallbackAdapter() {
    override fun onTransitionEnd(transition: ViewTransition) {
        (owner.parentFragment as? PlayerHostFragment)?.view?.setTag(ResourceIds.transition_in_progress_tag, false)
        // This still runs if the parent is not a PlayerHostFragment or has no view, because the
        // tag update is then skipped.
        owner.finishTransition(first, second)
    }
}
