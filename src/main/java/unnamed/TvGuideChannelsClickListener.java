/*
 * Click listener that wraps the fragment's channels-click handler in a deferred action and hands
 * it to the fragment's runWithCheck with false. Whether and when the handler actually runs is
 * therefore up to runWithCheck.
 */
package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TvGuideChannelsClickListener implements View.OnClickListener {
    public TvGuideChannelsClickListener(TvGuideChannelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The local class captures the listener's fragment field, so the handler acts on the same
        // fragment the listener was built for. invoke returns Unit as Function0 requires.
        final class OpenChannelsAction extends Lambda implements Function0 {
            public OpenChannelsAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                TvGuideChannelsListFragment.onChannelsClicked(fragment);
                return Unit.INSTANCE;
            }
        }
        TvGuideChannelsListFragment.runWithCheck(
                this.fragment,
                false,
                new OpenChannelsAction()
        );
    }

    public final TvGuideChannelsListFragment fragment;
}
