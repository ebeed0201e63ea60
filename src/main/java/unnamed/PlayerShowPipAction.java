package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

public final class PlayerShowPipAction extends u90 implements g90 {
    public final PlayerFragment $this_run;

    public PlayerShowPipAction(PlayerFragment $receiver) {
        super(0);
        this.$this_run = $receiver;
    }

    @Override
    public Object invoke() {
        // Always shows the player; unlike PlayerVisibilityAction, no visibility flag is captured.
        PlayerFragment.setVisibility($this_run, true);
        return r70.֏;
    }
}
