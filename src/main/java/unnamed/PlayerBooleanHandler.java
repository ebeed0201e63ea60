package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerBooleanHandler extends Lambda implements Function1 {
    public final PlayerFragment $this_run;

    public PlayerBooleanHandler(PlayerFragment $receiver) {
        super(1);
        this.$this_run = $receiver;
    }

    @Override
    public Object invoke(Object value) {
        Boolean it = (Boolean) value;
        // Returns handleVisibility's result unchanged; a non-Boolean value throws
        // ClassCastException here.
        return this.$this_run.handleVisibility(it);
    }
}
