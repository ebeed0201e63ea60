/*
 * A zero-argument callable bound to one PlayerFragment: invoking it runs
 * PlayerFragment.onAudioTracksClicked on that fragment and returns Unit, while getName, getOwner
 * and getSignature describe the referenced function to Kotlin reflection.
 */
package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PlayerAudioTracksRef extends FunctionReference implements Function0 {

    public PlayerAudioTracksRef(PlayerFragment fragment) {
        // Arity 0 matches Function0; the fragment becomes the bound receiver that invoke casts
        // back.
        super(0, fragment);
    }

    @Override
    public Object invoke() {
        // The receiver field holds the fragment given to the constructor.
        PlayerFragment.onAudioTracksClicked((PlayerFragment) this.receiver);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "onAudioTracksClicked";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PlayerFragment.class);
    }

    @Override
    public final String getSignature() {
        // JVM descriptor: no parameters and a void return.
        return "onAudioTracksClicked()V";
    }
}
