package ar.zalvilin.liveStream.settings.ui.appearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import ar.zalvilin.core.util.CommonUtilsKt;
import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.settings.ui.SettingsTestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppearanceSettingsTest {

    private final SettingsTestSupport settings = new SettingsTestSupport();

    private String firstTitle() {
        ViewGroup list = (ViewGroup) ((ViewGroup) settings.top().requireView()).getChildAt(0);
        return ((TextView) list.getChildAt(0)).getText().toString();
    }

    @Test
    public void playerMenuItemIsMovedInMovingModeAndBackEndsIt() {
        settings.click("appearancePlayer");
        settings.click("playerMenuPositions");
        PlayerMenuPositionsFragment positions = (PlayerMenuPositionsFragment) settings.top();
        assertEquals("Audio offset", firstTitle());

        settings.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(0, positions.movingPosition);
        settings.press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, positions.movingPosition);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings.activity)
                .getString("playerMenuOrder", "").startsWith("audioTracks,audioOffset,"));

        // The first Back only ends moving mode; the second leaves the screen.
        settings.press(KeyEvent.KEYCODE_BACK);
        assertEquals(-1, positions.movingPosition);
        assertTrue(settings.top() == positions);
        settings.press(KeyEvent.KEYCODE_BACK);
        assertTrue(settings.top() instanceof AppearancePlayerFragment);

        settings.click("playerMenuPositions");
        assertEquals("Audio tracks", firstTitle());
    }

    @Test
    public void storedOrderKeepsKnownItemsAndAddsNewOnes() {
        assertEquals(Arrays.asList("c", "a", "b"),
                PlayerMenuPositionsFragment.order("c,gone,a", Arrays.asList("a", "b", "c")));
        assertEquals(Arrays.asList("a", "b"), PlayerMenuPositionsFragment.order(null, Arrays.asList("a", "b")));
    }

    @Test
    public void clockPreviewFollowsTheClockSize() {
        settings.click("appearancePlayer");
        settings.click("playerClock");
        TextView preview = settings.top().requireView().findViewById(R.id.clockPreview);
        assertEquals(CommonUtilsKt.f123(32), preview.getTextSize(), 0f);

        settings.click("playerClockSize");
        settings.click("playerClockSizeValue");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        SettingsTestSupport.idle();
        settings.press(KeyEvent.KEYCODE_BACK);
        preview = settings.top().requireView().findViewById(R.id.clockPreview);
        assertEquals(CommonUtilsKt.f127(32), preview.getTextSize(), 0f);
        assertTrue(CommonUtilsKt.f127(32) > CommonUtilsKt.f123(32));
    }
}
