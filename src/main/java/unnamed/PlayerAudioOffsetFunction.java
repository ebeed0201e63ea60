package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

/**
 * Bound reference to onAudioOffsetClicked on the given PlayerFragment. Invoking it calls that
 * method and returns no value.
 */
public final class PlayerAudioOffsetFunction extends BoundFunctionReference implements Action {
    public PlayerAudioOffsetFunction(PlayerFragment $receiver) {
        super(0, $receiver);
    }

    @Override
    public Object invoke() {
        PlayerFragment.accessOnAudioOffsetClicked((PlayerFragment)this.receiver);
        return VoidResult.INSTANCE;
    }

    @Override
    public final String getName() {
        return "onAudioOffsetClicked";
    }

    @Override
    public final DeclarationOwner getOwner() {
        return Reflect.classOf(PlayerFragment.class);
    }

    @Override
    public final String getSignature() {
        // Name and signature (no arguments, void) must match the referenced method.
        return "onAudioOffsetClicked()V";
    }
}
