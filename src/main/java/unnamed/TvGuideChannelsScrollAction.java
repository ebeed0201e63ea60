/*
 * Action that scrolls a TV guide channels list to a channel position fixed at construction,
 * reaching the fragment through the callback object's fragment field.
 */
package unnamed;

import ar.zalvilin.liveStream.tvguide.ui.TvGuideChannelsListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TvGuideChannelsScrollAction extends Lambda implements Function0 {
    public final TvGuideChannelsListCallback $this_run;
    public final int $channelPosition;

    public TvGuideChannelsScrollAction(TvGuideChannelsListCallback $receiver, int channelPosition) {
        super(0);
        this.$this_run = $receiver;
        // The position is captured once, so every run scrolls to the same index.
        this.$channelPosition = channelPosition;
    }

    @Override
    public Object invoke() {
        // Mask 2: the third argument takes its default.
        TvGuideChannelsListFragment.scrollToChannel$default(this.$this_run.fragment, this.$channelPosition, false, 2);
        return Unit.INSTANCE;
    }
}
