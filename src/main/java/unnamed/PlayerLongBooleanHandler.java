/*
 * Two-argument callback that forwards a progress position and a buffered flag to
 * PlayerFragment.updateProgress for its fragment.
 */
package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PlayerLongBooleanHandler extends Lambda implements Function2 {
    public final PlayerFragment fragment;

    public PlayerLongBooleanHandler(PlayerFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object progressValue, Object bufferedValue) {
        long progress = ((Number) progressValue).longValue();
        // Unboxing throws NullPointerException if the second argument is null, and a non-Boolean
        // throws ClassCastException.
        boolean buffered = (Boolean) bufferedValue;
        PlayerFragment.updateProgress(fragment, progress, buffered);
        return Unit.INSTANCE;
    }
}
