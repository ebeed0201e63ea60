/*
 * Grid item click listener for the search history list that forwards every click to the fragment's
 * history handler through a static call. The position, id and clicked view are not passed along.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import ar.zalvilin.liveStream.commons.ui.view.GridItemClickListener;

import ar.zalvilin.liveStream.search.ui.SearchFragment;

public final class SearchFragmentItemClickListener implements GridItemClickListener {
    public SearchFragmentItemClickListener(
            SearchFragment fragment,
            SearchFragment.HistoryAdapter adapter) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ViewGroup viewGroup, View v, int position, long id) {
        SearchFragment.onHistoryClicked(fragment);
    }

    public final SearchFragment fragment;
}
