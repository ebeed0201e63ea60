package ar.zalvilin.liveStream.tvguide.ui

import android.view.View

import ar.zalvilin.liveStream.R.id as Ids
import androidx.transition.TransitionListenerAdapter as TransitionEndListener
import androidx.transition.Transition as ViewTransition

/**
 * A listener that marks the guide transition as finished once it ends.
 */
class TvGuideFragmentTransitionListener(
    private val fragment: TvGuideFragment
) : TransitionEndListener() {

    override fun onTransitionEnd(transition: ViewTransition) {
        // Clear the in-progress flag on the content view
        val view: View? = fragment.contentFragment().view
        // If the content fragment has no view, the tag is skipped but the fragment flag is still
        // cleared.
        view?.setTag(Ids.transition_in_progress_tag, false)
        fragment.setTransitionInProgress(false)
    }
}
