package unnamed;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import ar.zalvilin.liveStream.search.ui.SearchFragment;

/**
 * Two callbacks set transitionInProgress and only onTransitionEnd clears it, so the flag stays true until that
 * callback runs.
 */
public final class SearchTransitionListener extends TransitionListenerAdapter {
    public final SearchFragment fragment;

    @Override
    public void onTransitionEnd(Transition transition) {
        this.fragment.transitionInProgress = false;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        this.fragment.transitionInProgress = true;
    }

    @Override
    public void onTransitionResume(Transition transition) {
        this.fragment.transitionInProgress = true;
    }

    public SearchTransitionListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
