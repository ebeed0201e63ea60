/*
 * Zero-argument action that makes a player fragment visible: each run calls
 * PlayerFragment.setVisibility with true and returns Unit.
 */
package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerShowPipAction extends Lambda implements Function0 {
    public final PlayerFragment fragment;

    public PlayerShowPipAction(PlayerFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        PlayerFragment.setVisibility(fragment, true);
        return Unit.INSTANCE;
    }
}
