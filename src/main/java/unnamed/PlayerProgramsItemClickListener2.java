/*
 * Grid item click handler for the player's programs list: every click, regardless of the view,
 * position or id, calls PlayerProgramsFragment.onProgramClicked with the fragment given at
 * construction, so all items trigger the same call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import ar.zalvilin.liveStream.commons.ui.view.GridItemClickListener;
import ar.zalvilin.liveStream.player.ui.channels.PlayerProgramsFragment;

public final class PlayerProgramsItemClickListener2 implements GridItemClickListener {
    public final PlayerProgramsFragment fragment;

    public PlayerProgramsItemClickListener2(PlayerProgramsFragment fragment, PlayerProgramsFragment.ItemState state) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ViewGroup parent, View view, int position, long id) {
        PlayerProgramsFragment.onProgramClicked(this.fragment);
    }
}
