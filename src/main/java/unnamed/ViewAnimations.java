package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Fades a view in.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    /** Fades [view] in over [duration] ms, then runs [end] if there is one. */
    public static void fade(View view, long duration, Function0 end) {
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).withEndAction(() -> {
            if (end != null) {
                end.invoke();
            }
        });
    }

    /** fade with defaults: bit 1 of [mask] for the duration (250 ms), bit 2 for the end action (none). */
    public static void fade$default(View view, long duration, Function0 end, int mask) {
        fade(view, (mask & 1) != 0 ? 250L : duration, (mask & 2) != 0 ? null : end);
    }
}
