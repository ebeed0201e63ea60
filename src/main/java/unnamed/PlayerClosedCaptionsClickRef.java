/*
 * Callable reference to PlayerFragment.onClosedCaptionsClicked, bound to one fragment. The name,
 * owner and signature overrides describe that target for Kotlin reflection, and invoke calls it on
 * the bound fragment through the static PlayerFragment.access$onClosedCaptionsClicked before
 * returning Unit.
 */
package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PlayerClosedCaptionsClickRef extends FunctionReference implements Function0 {
    public PlayerClosedCaptionsClickRef(PlayerFragment receiver) {
        // Arity 0 matches Function0; the fragment is kept as the bound receiver that invoke casts
        // back to PlayerFragment.
        super(0, receiver);
    }

    // Name of the referenced function.
    @Override
    public final String getName() {
        return "onClosedCaptionsClicked";
    }

    // Class that declares the referenced function.
    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PlayerFragment.class);
    }

    // JVM signature of the referenced function.
    @Override
    public final String getSignature() {
        return "onClosedCaptionsClicked()V";
    }

    @Override
    public Object invoke() {
        PlayerFragment.access$onClosedCaptionsClicked((PlayerFragment) receiver);
        return Unit.INSTANCE;
    }
}
