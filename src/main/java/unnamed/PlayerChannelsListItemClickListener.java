/*
 * Grid item click handler for the player's channels list: every click, whatever its view, position
 * or id, makes the stored fragment show its channels through showChannels$default, so all items
 * behave alike.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import ar.zalvilin.liveStream.commons.ui.view.GridItemClickListener;
import ar.zalvilin.liveStream.player.ui.channels.PlayerChannelsListFragment;

public final class PlayerChannelsListItemClickListener implements GridItemClickListener {
    public final PlayerChannelsListFragment fragment;

    public PlayerChannelsListItemClickListener(PlayerChannelsListFragment fragment, PlayerChannelsListFragment.ItemState state) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ViewGroup parent, View view, int position, long id) {
        // Mask 1: the second argument takes its default.
        PlayerChannelsListFragment.showChannels$default(this.fragment, null, 1);
    }
}
