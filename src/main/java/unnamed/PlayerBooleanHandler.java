/*
 * One-argument function that casts its argument to Boolean and returns whatever
 * PlayerFragment.handleVisibility yields for it.
 */
package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerBooleanHandler extends Lambda implements Function1 {
    public final PlayerFragment fragment;

    public PlayerBooleanHandler(PlayerFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        // A non-Boolean argument throws ClassCastException here, while null passes the cast
        // unchanged.
        Boolean it = (Boolean) value;
        return this.fragment.handleVisibility(it);
    }
}
