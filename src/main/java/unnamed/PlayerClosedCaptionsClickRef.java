package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

/**
 * Bound reference to onClosedCaptionsClicked; invoke goes through the access$ accessor, and the
 * name and signature strings must match that method.
 */
public final class PlayerClosedCaptionsClickRef extends s90 implements g90 {
    public PlayerClosedCaptionsClickRef(PlayerFragment receiver) {
        super(0, receiver);
    }

    // Name of the referenced function.
    @Override
    public final String ؠ() {
        return "onClosedCaptionsClicked";
    }

    // Class that declares the referenced function.
    @Override
    public final ab0 ރ() {
        return ka0.֏(PlayerFragment.class);
    }

    // JVM signature of the referenced function.
    @Override
    public final String ޅ() {
        return "onClosedCaptionsClicked()V";
    }

    @Override
    public Object invoke() {
        PlayerFragment.access$onClosedCaptionsClicked((PlayerFragment) ބ);
        return r70.֏;
    }
}
