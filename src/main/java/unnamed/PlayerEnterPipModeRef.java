/*
 * Callable reference to PlayerFragment.enterPipMode, bound to one fragment. The name, owner and
 * signature overrides report that target to Kotlin reflection, and invoke calls the public
 * enterPipMode directly on the bound fragment, then returns Unit.
 */
package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PlayerEnterPipModeRef extends FunctionReference implements Function0 {
    public PlayerEnterPipModeRef(PlayerFragment receiver) {
        // Arity 0 matches Function0; the fragment is held as the bound receiver that invoke casts
        // back to PlayerFragment.
        super(0, receiver);
    }

    // Name of the referenced function.
    @Override
    public final String getName() {
        return "enterPipMode";
    }

    // Class that declares the referenced function.
    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PlayerFragment.class);
    }

    // JVM signature of the referenced function.
    @Override
    public final String getSignature() {
        return "enterPipMode()V";
    }

    @Override
    public Object invoke() {
        ((PlayerFragment) receiver).enterPipMode();
        return Unit.INSTANCE;
    }
}
