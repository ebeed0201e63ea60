/*
 * Grid item click listener for search results that forwards every click to the fragment's result
 * handler through a static call. The position, id and clicked view are dropped.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import ar.zalvilin.liveStream.commons.ui.view.GridItemClickListener;

import ar.zalvilin.liveStream.search.ui.SearchFragment;

public final class SearchResultClickListener implements GridItemClickListener {
    public SearchResultClickListener(
            SearchFragment fragment,
            SearchFragment.ResultsAdapter adapter) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ViewGroup viewGroup, View v, int position, long id) {
        SearchFragment.onResultClicked(fragment);
    }

    public final SearchFragment fragment;
}
