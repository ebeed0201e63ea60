package unnamed;

import ar.zalvilin.liveStream.search.ui.SearchFragment;

/**
 * Two callbacks set transitionInProgress and only ֏ clears it, so the flag stays true until that
 * callback runs.
 */
public final class SearchTransitionListener extends u756 {
    public final SearchFragment fragment;

    @Override
    public void ֏(uea3 transition) {
        this.fragment.transitionInProgress = false;
    }

    @Override
    public void ؠ(uea3 transition) {
        this.fragment.transitionInProgress = true;
    }

    @Override
    public void ނ(uea3 transition) {
        this.fragment.transitionInProgress = true;
    }

    public SearchTransitionListener(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
