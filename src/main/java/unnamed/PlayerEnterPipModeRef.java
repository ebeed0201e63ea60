package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

/**
 * Bound reference to enterPipMode on a player fragment; the name and signature strings below must
 * match that method.
 */
public final class PlayerEnterPipModeRef extends s90 implements g90 {
    public PlayerEnterPipModeRef(PlayerFragment receiver) {
        super(0, receiver);
    }

    // Name of the referenced function.
    @Override
    public final String ؠ() {
        return "enterPipMode";
    }

    // Class that declares the referenced function.
    @Override
    public final ab0 ރ() {
        return ka0.֏(PlayerFragment.class);
    }

    // JVM signature of the referenced function.
    @Override
    public final String ޅ() {
        return "enterPipMode()V";
    }

    @Override
    public Object invoke() {
        ((PlayerFragment) ބ).enterPipMode();
        return r70.֏;
    }
}
