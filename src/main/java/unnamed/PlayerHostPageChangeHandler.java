/*
 * Page request handler: it turns its argument into an int page, turns off swiping on the host
 * fragment and then shows that page.
 */
package unnamed;

import ar.zalvilin.liveStream.player.ui.PlayerHostFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerHostPageChangeHandler extends Lambda implements Function1 {
    public final PlayerHostFragment fragment;

    public PlayerHostPageChangeHandler(PlayerHostFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        // Any Number is accepted; intValue truncates fractional or out-of-range values.
        int page = ((Number) value).intValue();
        PlayerHostFragment.setSwipeEnabled(fragment, false);
        this.fragment.showPage(page);
        return Unit.INSTANCE;
    }
}
