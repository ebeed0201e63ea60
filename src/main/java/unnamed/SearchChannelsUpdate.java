/*
 * Applies a new channel list to the search screen's channel row: if the fragment still has a view,
 * it stores the list in the holder, refreshes the adapter, selects the first item, points
 * down-navigation from the history view at the row only when channels exist, and scrolls the row
 * back to its start.
 */
package unnamed;

import android.view.View;
import androidx.leanback.widget.HorizontalGridView;

import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.search.ui.SearchFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchChannelsUpdate extends Lambda implements Function0 {

    public final SearchFragment fragment;

    public final SearchFragment.ChannelsHolder holder;

    public final List channels;

    public SearchChannelsUpdate(SearchFragment fragment, SearchFragment.ChannelsHolder holder, List channels) {
        super(0);
        this.fragment = fragment;
        this.holder = holder;
        this.channels = channels;
    }

    @Override
    public Object invoke() {
        // With no view, for example after the view was destroyed, the update is dropped and Unit
        // is returned, so findView is never called on a missing layout.
        if (fragment.getView() != null) {
            SearchFragment.ChannelsHolder $this$with = this.holder;
            List channelList = channels;
            // A null list throws here, before the holder changes.
            if (channelList == null) {
                Intrinsics.checkNotNullParameter(channelList, "channels");
                throw null;
            }
            $this$with.channels = channelList;
            // Called after the list is replaced so the adapter rebinds from the new channels.
            $this$with.adapter.notifyDataSetChanged();
            HorizontalGridView gridView = (HorizontalGridView) fragment.findView(
                    R.id.hgvChannels);
            // Throws if the layout has no hgvChannels view.
            Intrinsics.checkExpressionValueIsNotNull(gridView, "hgvChannels");
            // Selection resets to the first channel on every update.
            gridView.setSelectedPosition(0);
            // Down from an empty history goes to the channels, when there are some.
            fragment.findView(R.id.vgvHistory).setNextFocusDownId(channelList.isEmpty() ? View.NO_ID : R.id.hgvChannels);
            // Scrolls the same grid back to its start after selection was reset to position 0.
            ViewUtils.scrollToStart(
                    (HorizontalGridView) fragment.findView(R.id.hgvChannels), 250L, null, 2);
        }
        return Unit.INSTANCE;
    }
}
