/*
 * Click listener that wraps the fragment's refresh handler in a deferred action and passes it to
 * the fragment's runWithCheck with false. That call decides whether and when the refresh happens.
 */
package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TvGuideChannelsRefreshClickListener implements View.OnClickListener {
    public TvGuideChannelsRefreshClickListener(TvGuideChannelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The local class reads the enclosing listener's fragment field when invoked. invoke
        // returns Unit to satisfy Function0.
        final class RefreshAction extends Lambda implements Function0 {
            public RefreshAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                TvGuideChannelsListFragment.onRefreshClicked(fragment);
                return Unit.INSTANCE;
            }
        }
        TvGuideChannelsListFragment.runWithCheck(
                this.fragment,
                false,
                new RefreshAction()
        );
    }

    public final TvGuideChannelsListFragment fragment;
}
