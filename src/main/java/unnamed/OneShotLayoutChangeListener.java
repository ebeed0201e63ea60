/*
 * Waits for the next layout pass of a view, then tells a search result holder that its item has
 * been laid out and stops listening.
 */
package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.search.ui.SearchFragment;

public final class OneShotLayoutChangeListener implements View.OnLayoutChangeListener {
    public final SearchFragment.SearchAdapter.SearchHolder holder;

    public final SearchItem item;

    public OneShotLayoutChangeListener(SearchFragment.SearchAdapter.SearchHolder holder, SearchItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself before notifying makes the callback fire once per registration, however
        // many later layouts follow.
        view.removeOnLayoutChangeListener(this);
        this.holder.onItemLaidOut(this.item);
    }
}
