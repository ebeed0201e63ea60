package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerShowPipAction extends Lambda implements Function0 {
    public final PlayerFragment $this_run;

    public PlayerShowPipAction(PlayerFragment $receiver) {
        super(0);
        this.$this_run = $receiver;
    }

    @Override
    public Object invoke() {
        // Always shows the player; unlike PlayerVisibilityAction, no visibility flag is captured.
        PlayerFragment.setVisibility($this_run, true);
        return Unit.INSTANCE;
    }
}
