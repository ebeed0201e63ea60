/*
 * Grid item click listener for the programs list that calls the fragment's program-click handler
 * with false on every item click. The position, id and views given to the listener are not passed
 * along.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import ar.zalvilin.liveStream.commons.ui.view.GridItemClickListener;

import ar.zalvilin.liveStream.player.ui.channels.PlayerProgramsFragment;

public final class PlayerProgramsItemClickListener implements GridItemClickListener {
    public PlayerProgramsItemClickListener(
            PlayerProgramsFragment fragment,
            PlayerProgramsFragment.ProgramsAdapter adapter) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ViewGroup viewGroup, View v, int position, long id) {
        fragment.onProgramClicked(false);
    }

    public final PlayerProgramsFragment fragment;
}
