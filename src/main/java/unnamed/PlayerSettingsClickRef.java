package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

/**
 * Bound reference to onSettingsClicked; invoke goes through the access$ accessor, and the name and
 * signature strings must match it.
 */
public final class PlayerSettingsClickRef extends s90 implements g90 {
    public PlayerSettingsClickRef(PlayerFragment receiver) {
        super(0, receiver);
    }

    // Name of the referenced function.
    @Override
    public final String ؠ() {
        return "onSettingsClicked";
    }

    // Class that declares the referenced function.
    @Override
    public final ab0 ރ() {
        return ka0.֏(PlayerFragment.class);
    }

    // JVM signature of the referenced function.
    @Override
    public final String ޅ() {
        return "onSettingsClicked()V";
    }

    @Override
    public Object invoke() {
        PlayerFragment.access$onSettingsClicked((PlayerFragment) ބ);
        return r70.֏;
    }
}
