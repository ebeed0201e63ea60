/*
 * Action that refreshes the empty state of a playlist positions fragment from that fragment's
 * position field.
 */
package unnamed;

import ar.zalvilin.liveStream.settings.ui.playlists.PlaylistPositionsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlaylistPositionsEmptyUpdater extends Lambda implements Function0 {
    public final PlaylistPositionsFragment $this_run;

    public PlaylistPositionsEmptyUpdater(PlaylistPositionsFragment $receiver) {
        super(0);
        this.$this_run = $receiver;
    }

    @Override
    public Object invoke() {
        // position is read when the action runs: -1 passes true, any other value passes false.
        this.$this_run.updateEmptyState(this.$this_run.position == -1);
        return Unit.INSTANCE;
    }
}
