/*
 * Wraps the clock settings list in a vertical layout with a centred preview TextView above it; the
 * list takes the remaining height. On each resume the preview reads the chosen clock size step
 * from the default shared preferences, maps it through textSizeOf to a size function applied to
 * 32, and shows the current time in the clock_preview_format pattern.
 */
package ar.zalvilin.liveStream.settings.ui.appearance;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.settings.ui.SettingsScreenFragment;

import kotlin.jvm.functions.Function1;

/**
 * The player clock's screen, above its settings a preview of the clock sized by the chosen clock
 * size.
 */
public final class PlayerClockSettingsFragment extends SettingsScreenFragment {

    /**
     * The base value passed to the step's size function; the result is used as a pixel size.
     */
    private static final int CLOCK_TEXT_DP = 32;

    private TextView preview;

    /** The size function of a clock size step; the default step, normal, sizes with f123. */
    static Function1 textSizeOf(String step) {
        // Any unlisted step takes the default branch, the same as normal; a null step throws
        // NullPointerException at the switch.
        switch (step) {
            case "small":
                return PlayerClockSettingsFragment$7.INSTANCE;
            case "medium":
                return PlayerClockSettingsFragment$10.INSTANCE;
            case "large":
                return PlayerClockSettingsFragment$8.INSTANCE;
            default:
                return PlayerClockSettingsFragment$1.INSTANCE;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the preference list first; it goes below the preview.
        View list = super.onCreateView(inflater, container, savedInstanceState);
        preview = new TextView(inflater.getContext());
        preview.setId(R.id.clockPreview);
        preview.setGravity(Gravity.CENTER);
        // Padding, minimum height and margin all come from these size functions, and their results
        // are used as pixels.
        preview.setPadding(PlayerClockSettingsFragment$2.INSTANCE.invoke(16), PlayerClockSettingsFragment$3.INSTANCE.invoke(8),
                PlayerClockSettingsFragment$4.INSTANCE.invoke(16), PlayerClockSettingsFragment$5.INSTANCE.invoke(8));
        preview.setMinHeight(PlayerClockSettingsFragment$9.INSTANCE.invoke(72));
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        previewParams.bottomMargin = PlayerClockSettingsFragment$6.INSTANCE.invoke(8);
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, previewParams);
        // Height 0 with weight 1 gives the list all the height the preview leaves.
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    @Override
    public void onResume() {
        // "normal" is used when no size has been stored.
        super.onResume();
        // The size is chosen on the screen above this one, so the preview follows it on return.
        String step = PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getString("playerClockSizeValue", "normal");
        // The function's result is cast to Integer and applied in px, so the system doesn't scale
        // it again.
        preview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Integer) textSizeOf(step).invoke(CLOCK_TEXT_DP));
        // The time is taken once per resume, so the preview doesn't tick while the screen is
        // shown.
        preview.setText(DateFormat.format(getString(R.string.clock_preview_format), System.currentTimeMillis()));
    }
}
