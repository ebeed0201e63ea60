/*
 * Callable reference to PlayerFragment.onChannelsListClicked, bound to one fragment. getName,
 * getOwner and getSignature report that target to Kotlin reflection, and invoke runs it on the
 * bound fragment through the static PlayerFragment.access$onChannelsListClicked, then returns
 * Unit.
 */
package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PlayerChannelsListClickRef extends FunctionReference implements Function0 {
    public PlayerChannelsListClickRef(PlayerFragment receiver) {
        // Arity 0 matches Function0; the fragment becomes the bound receiver that invoke casts
        // back to PlayerFragment.
        super(0, receiver);
    }

    // Name of the referenced function.
    @Override
    public final String getName() {
        return "onChannelsListClicked";
    }

    // Class that declares the referenced function.
    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PlayerFragment.class);
    }

    // JVM signature of the referenced function.
    @Override
    public final String getSignature() {
        return "onChannelsListClicked()V";
    }

    @Override
    public Object invoke() {
        PlayerFragment.access$onChannelsListClicked((PlayerFragment) receiver);
        return Unit.INSTANCE;
    }
}
