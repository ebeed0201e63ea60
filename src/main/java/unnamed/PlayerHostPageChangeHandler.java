package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerHostFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerHostPageChangeHandler extends Lambda implements Function1 {
    public final PlayerHostFragment $this_run;

    public PlayerHostPageChangeHandler(PlayerHostFragment $receiver) {
        super(1);
        this.$this_run = $receiver;
    }

    @Override
    public Object invoke(Object value) {
        int page = ((Number) value).intValue();
        // Takes a page index; swiping is switched off before the page is shown and is not turned
        // back on here.
        PlayerHostFragment.setSwipeEnabled($this_run, false);
        this.$this_run.showPage(page);
        return Unit.INSTANCE;
    }
}
