package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

public final class PlayerLongBooleanHandler extends u90 implements i90 {
    public final PlayerFragment $this_run;

    public PlayerLongBooleanHandler(PlayerFragment $receiver) {
        super(2);
        this.$this_run = $receiver;
    }

    @Override
    public Object ؠ(Object progressValue, Object bufferedValue) {
        long progress = ((Number) progressValue).longValue();
        boolean buffered = (Boolean) bufferedValue;
        PlayerFragment.updateProgress($this_run, progress, buffered);
        return r70.֏;
    }
}
