/*
 * Zero-argument action that sets a player fragment's visibility to a value fixed at construction,
 * through PlayerFragment.setVisibility.
 */
package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerVisibilityAction extends Lambda implements Function0 {
    public final PlayerFragment $this_run;
    public final boolean $visible;

    public PlayerVisibilityAction(PlayerFragment $receiver, boolean visible) {
        super(0);
        this.$this_run = $receiver;
        // The flag is captured once, so every run applies the same value, however late it runs.
        this.$visible = visible;
    }

    @Override
    public Object invoke() {
        PlayerFragment.setVisibility($this_run, this.$visible);
        return Unit.INSTANCE;
    }
}
