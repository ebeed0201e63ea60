/*
 * Deferred action that applies a saved player state to a fragment and then runs the fade animation
 * on the current program details inside the control panel. When the fragment has no view, both
 * steps are skipped and only Unit is returned.
 */
package unnamed;

import android.view.View;

import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.player.ui.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayerDetailsUpdater extends Lambda implements Function0 {
    public final PlayerFragment $this_run;
    public final PlayerFragment.State $state;

    public PlayerDetailsUpdater(PlayerFragment $receiver, PlayerFragment.State $state) {
        super(0);
        this.$this_run = $receiver;
        this.$state = $state;
    }

    @Override
    public Object invoke() {
        // getView() is null before the view exists and after it is destroyed, and the lookups
        // below need that view.
        if (this.$this_run.getView() != null) {
            PlayerFragment.applyState($this_run, this.$state);
            // The details view is looked up inside controlPanel, not across the whole fragment
            // view.
            View controlPanel = this.$this_run.findViewById(R.id.controlPanel);
            // Mask 3: duration and end callback take their defaults.
            ViewAnimations.fade$default(controlPanel.findViewById(R.id.tvCurrentProgramDetails), 0L, null, 3);
        }
        return Unit.INSTANCE;
    }
}
