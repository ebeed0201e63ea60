package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

/**
 * Bound reference to onChannelsListClicked; invoke goes through the access$ accessor, and the name
 * and signature strings must match that method.
 */
public final class PlayerChannelsListClickRef extends s90 implements g90 {
    public PlayerChannelsListClickRef(PlayerFragment receiver) {
        super(0, receiver);
    }

    // Name of the referenced function.
    @Override
    public final String ؠ() {
        return "onChannelsListClicked";
    }

    // Class that declares the referenced function.
    @Override
    public final ab0 ރ() {
        return ka0.֏(PlayerFragment.class);
    }

    // JVM signature of the referenced function.
    @Override
    public final String ޅ() {
        return "onChannelsListClicked()V";
    }

    @Override
    public Object invoke() {
        PlayerFragment.access$onChannelsListClicked((PlayerFragment) ބ);
        return r70.֏;
    }
}
