/*
 * Click handler for the TV guide refresh control: each click builds a fresh local action that
 * calls TvGuideChannelsListFragment.onRefreshClicked on the stored fragment, and that action goes
 * to runWithCheck.
 */
package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TvGuideChannelsRefreshClickListener2 implements View.OnClickListener {
    public final TvGuideChannelsListFragment fragment;

    public TvGuideChannelsRefreshClickListener2(TvGuideChannelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The local class reaches the fragment through the enclosing listener, so every action
        // refreshes the fragment this listener was built with.
        final class RefreshClickAction extends Lambda implements Function0 {
            public RefreshClickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // TvGuideChannelsRefreshClickListener2.this names the enclosing listener whose
                // fragment field is read when the action runs.
                TvGuideChannelsListFragment.onRefreshClicked(TvGuideChannelsRefreshClickListener2.this.fragment);
                return Unit.INSTANCE;
            }
        }
        // onRefreshClicked is handed to runWithCheck as an action, together with false, instead of
        // being called directly.
        TvGuideChannelsListFragment.runWithCheck(this.fragment, false, new RefreshClickAction());
    }
}
