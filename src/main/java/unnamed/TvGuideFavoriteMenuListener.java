/*
 * Popup menu handler for a channel entry in the search screen. One menu id toggles the channel's
 * favorite flag in a background task on the app-wide scope and shows a toast. Another id opens the
 * channel through the search fragment, and any other id is reported as unhandled. Both ids are
 * supplied at construction, and the toast and open calls go through the view holder's parent
 * fragment.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.search.ui.SearchFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TvGuideFavoriteMenuListener
        implements PopupMenu.OnMenuItemClickListener {
    public TvGuideFavoriteMenuListener(SearchFragment.ChannelsAdapter.ChannelViewHolder owner, int favAddMenuItemId, Channel channel, int historyRemoveMenuItemId) {
        this.owner = owner;
        this.favAddMenuItemId = favAddMenuItemId;
        this.channel = channel;
        this.historyRemoveMenuItemId = historyRemoveMenuItemId;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkNotNull(item, "item");

        // True marks the click as consumed for the two known ids. Only an unknown id turns it
        // false, so the popup can pass that click on.
        boolean menuItemClicked = true;

        int id = item.getItemId();
        if (id == this.favAddMenuItemId) {
            Channel channel = this.channel;

            // The task receives the negated current flag, so a favorite channel is cleared and a
            // non-favorite one is set. The work runs on the background dispatcher.
            BuildersKt.launch(AppScope.INSTANCE, TaskDispatchers.background, CoroutineStart.DEFAULT, new SetChannelFavoriteTask(channel.id, !channel.isFavorite, null));
            String channelName = this.channel.getDisplayName();
            // The toggle runs in the background, so the flag still holds the old state here.
            if (this.channel.isFavorite) {
                Toast.makeText(this.owner.parent.fragment.getContext(),
                        this.owner.parent.fragment.getString(R.string.tv_guide_channel_removed_from_favorites, new Object[]{channelName}), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.owner.parent.fragment.getContext(),
                        this.owner.parent.fragment.getString(R.string.tv_guide_channel_added_to_favorites, new Object[]{channelName}), Toast.LENGTH_SHORT).show();
            }
        } else if (id == this.historyRemoveMenuItemId) {
            // Opens the channel with a null argument, true and 2, passed to the fragment's static
            // openChannel as given.
            SearchFragment.openChannel(this.owner.parent.fragment, this.channel, null, true, 2);
        } else {
            menuItemClicked = false;
        }

        return menuItemClicked;
    }

    public final SearchFragment.ChannelsAdapter.ChannelViewHolder owner;
    public final int favAddMenuItemId;
    public final Channel channel;
    public final int historyRemoveMenuItemId;
}
