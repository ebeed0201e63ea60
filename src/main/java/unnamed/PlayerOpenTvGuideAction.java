/*
 * Action that opens the TV guide in overlay mode from a player fragment's activity, through the
 * shared Navigation.uiNavigator, passing whether the channels list is wanted.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerOpenTvGuideAction extends Lambda implements Function0 {
    public final PlayerFragment $this_run;
    public final boolean $channelsList;

    public PlayerOpenTvGuideAction(PlayerFragment $receiver, boolean channelsList) {
        super(0);
        this.$this_run = $receiver;
        this.$channelsList = channelsList;
    }

    @Override
    public Object invoke() {
        Fragment fragment = this.$this_run;
        Navigator navigator = Navigation.uiNavigator;
        // getActivity() is read when the action runs and returns null if the fragment is no longer
        // attached; the last argument is always true.
        navigator.openTvGuideInOverlayMode(fragment.getActivity(), this.$channelsList, true);
        return Unit.INSTANCE;
    }
}
