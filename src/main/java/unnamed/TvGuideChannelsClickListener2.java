/*
 * Click handler on the TV guide channels list: each click builds a fresh local action that calls
 * TvGuideChannelsListFragment.onChannelsClicked on the stored fragment, and that action is given
 * to runWithCheck.
 */
package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TvGuideChannelsClickListener2 implements View.OnClickListener {
    public final TvGuideChannelsListFragment fragment;

    public TvGuideChannelsClickListener2(TvGuideChannelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The local class reads the fragment through the enclosing listener, so every action acts
        // on the fragment this listener was built with.
        final class ChannelsClickAction extends Lambda implements Function0 {
            public ChannelsClickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // TvGuideChannelsClickListener2.this names the enclosing listener whose fragment
                // field is read when the action runs.
                TvGuideChannelsListFragment.onChannelsClicked(TvGuideChannelsClickListener2.this.fragment);
                return Unit.INSTANCE;
            }
        }
        // onChannelsClicked is handed to runWithCheck as an action, together with false, instead of
        // being called directly.
        TvGuideChannelsListFragment.runWithCheck(this.fragment, false, new ChannelsClickAction());
    }
}
