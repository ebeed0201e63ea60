package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

public final class PlayerBooleanHandler extends u90 implements h90 {
    public final PlayerFragment $this_run;

    public PlayerBooleanHandler(PlayerFragment $receiver) {
        super(1);
        this.$this_run = $receiver;
    }

    @Override
    public Object ؠ(Object value) {
        Boolean it = (Boolean) value;
        // Returns handleVisibility's result unchanged; a non-Boolean value throws
        // ClassCastException here.
        return this.$this_run.handleVisibility(it);
    }
}
