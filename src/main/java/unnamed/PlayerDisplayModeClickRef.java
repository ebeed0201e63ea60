package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

/**
 * Bound reference to onDisplayModeClicked; invoke goes through the access$ accessor, and the name
 * and signature strings must match that method.
 */
public final class PlayerDisplayModeClickRef extends s90 implements g90 {
    public PlayerDisplayModeClickRef(PlayerFragment receiver) {
        super(0, receiver);
    }

    // Name of the referenced function.
    @Override
    public final String ؠ() {
        return "onDisplayModeClicked";
    }

    // Class that declares the referenced function.
    @Override
    public final ab0 ރ() {
        return ka0.֏(PlayerFragment.class);
    }

    // JVM signature of the referenced function.
    @Override
    public final String ޅ() {
        return "onDisplayModeClicked()V";
    }

    @Override
    public Object invoke() {
        PlayerFragment.access$onDisplayModeClicked((PlayerFragment) ބ);
        return r70.֏;
    }
}
