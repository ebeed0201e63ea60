/*
 * Click listener that forwards every click to the fragment's apply handler through a static call,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.tvguide.ui.AssignTvgChannelsFragment;

public final class AssignTvgChannelsClickListener implements View.OnClickListener {
    public AssignTvgChannelsClickListener(AssignTvgChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AssignTvgChannelsFragment.onApplyClicked(fragment);
    }

    public final AssignTvgChannelsFragment fragment;
}
