/*
 * Deferred key handling: the callable captures a PlayerHostFragment and a KeyEvent, and invoking
 * it hands only the event's key code to PlayerHostFragment.handleKeyEvent, returning Unit.
 */
package unnamed;

import android.view.KeyEvent;

import ar.zalvilin.liveStream.player.ui.PlayerHostFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * @see PlayerHostFragment
 */
public final class PlayerKeyEventAction extends Lambda implements Function0 {

    public final PlayerHostFragment fragment;

    public final KeyEvent event;

    public PlayerKeyEventAction(PlayerHostFragment fragment, KeyEvent event) {
        // Arity 0: the callable takes no arguments, since everything it needs is captured in the
        // fields.
        super(0);
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public Object invoke() {
        // The event is read when the callable runs, not when it is built.
        PlayerHostFragment.handleKeyEvent(fragment, event.getKeyCode());
        return Unit.INSTANCE;
    }
}
