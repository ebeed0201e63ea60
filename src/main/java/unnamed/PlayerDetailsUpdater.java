package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.player.ui.PlayerFragment;

/**
 * Applies one captured state to the player fragment, then fades in the current program details.
 */
public final class PlayerDetailsUpdater extends u90 implements g90 {
    public final PlayerFragment $this_run;
    public final PlayerFragment.State $state;

    public PlayerDetailsUpdater(PlayerFragment $receiver, PlayerFragment.State $state) {
        super(0);
        this.$this_run = $receiver;
        this.$state = $state;
    }

    @Override
    public Object invoke() {
        // Does nothing once the fragment's view is gone, so a late call changes nothing.
        if (this.$this_run.getView() != null) {
            PlayerFragment.applyState($this_run, this.$state);
            View controlPanel = this.$this_run.findViewById(PlayerViewIds.controlPanel);
            // Mask 3: duration and end callback take their defaults.
            ViewAnimations.fade$default(controlPanel.findViewById(PlayerViewIds.tvCurrentProgramDetails), 0L, null, 3);
        }
        return r70.֏;
    }
}
