/*
 * Kotlin function reference to the player fragment's audio-offset click handler. invoke calls that
 * handler on the bound fragment through a static accessor. getName, getOwner and getSignature
 * describe the target for reflection and for comparing references.
 */
package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PlayerAudioOffsetFunction extends FunctionReference implements Function0 {
    public PlayerAudioOffsetFunction(PlayerFragment fragment) {
        // Arity zero, and the fragment becomes the bound receiver that invoke casts back.
        super(0, fragment);
    }

    @Override
    public Object invoke() {
        PlayerFragment.accessOnAudioOffsetClicked((PlayerFragment)this.receiver);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "onAudioOffsetClicked";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PlayerFragment.class);
    }

    @Override
    public final String getSignature() {
        return "onAudioOffsetClicked()V";
    }
}
