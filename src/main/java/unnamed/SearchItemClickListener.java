/*
 * Grid item click handler for search results: any click, whatever its view, position or id, calls
 * SearchFragment.onResultClicked with the stored fragment.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import ar.zalvilin.liveStream.commons.ui.view.GridItemClickListener;
import ar.zalvilin.liveStream.search.ui.SearchFragment;

public final class SearchItemClickListener implements GridItemClickListener {
    public final SearchFragment fragment;

    public SearchItemClickListener(SearchFragment fragment, SearchFragment.ChannelsState state) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ViewGroup parent, View view, int position, long id) {
        SearchFragment.onResultClicked(this.fragment);
    }
}
