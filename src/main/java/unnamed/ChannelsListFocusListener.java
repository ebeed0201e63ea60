/*
 * Forwards each focus change of a view to TvGuideChannelsListFragment.handleFocusChange, along
 * with the fragment captured at construction and the new focus state.
 */
package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelsListFocusListener implements View.OnFocusChangeListener {

    public final TvGuideChannelsListFragment fragment;

    public ChannelsListFocusListener(TvGuideChannelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // A null view throws here, before the fragment's handler sees it.
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        TvGuideChannelsListFragment.handleFocusChange(fragment, v, hasFocus);
    }
}
