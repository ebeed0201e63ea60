package ar.zalvilin.liveStream.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import ar.zalvilin.liveStream.R;
import ar.zalvilin.liveStream.settings.ui.parentalcontrols.ParentalControlsSettingsFragment;
import ar.zalvilin.liveStream.settings.ui.playlists.PlaylistsFragment;
import ar.zalvilin.liveStream.settings.ui.tvguide.TvGuideSettingsFragment;
import ar.zalvilin.liveStream.unlock.ui.UnlockPremiumActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final SettingsTestSupport settings = new SettingsTestSupport();
    private final Map<String, String> reached = new HashMap<>();

    /** Opens every screen row of the screen shown, and the rows under it, then comes back. */
    private void walk() {
        PreferenceScreen screen = ((androidx.preference.PreferenceFragmentCompat) settings.top()).getPreferenceScreen();
        for (String key : rowKeys(screen)) {
            Fragment before = settings.top();
            settings.click(key);
            Fragment opened = settings.top();
            reached.put(key, opened.getClass().getSimpleName());
            assertEquals(key, ((androidx.preference.PreferenceFragmentCompat) opened).getPreferenceScreen().getKey());
            walk();
            settings.press(KeyEvent.KEYCODE_BACK);
            assertSame(before, settings.top());
        }
    }

    private static java.util.List<String> rowKeys(PreferenceGroup group) {
        java.util.List<String> keys = new java.util.ArrayList<>();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof PreferenceScreen) {
                keys.add(preference.getKey());
            } else if (preference instanceof PreferenceGroup) {
                keys.addAll(rowKeys((PreferenceGroup) preference));
            }
        }
        return keys;
    }

    @Test
    public void everyKeyedScreenOpensFromTheRootListAndAChoiceIsStored() {
        walk();
        settings.click("parentalControls");
        walk();
        assertEquals(26, reached.size());
        assertEquals("FontSizeFragment", reached.get("fontSize"));
        assertEquals("PlayerClockSettingsFragment", reached.get("playerClock"));
        assertEquals("DontRequirePinAfterUnlockingFragment", reached.get("dontRequirePinAfterUnlocking"));
        assertEquals("RemoteControlTvGuideFragment", reached.get("remoteControlTvGuide"));

        settings.press(KeyEvent.KEYCODE_BACK);
        settings.click("fontSize");
        settings.click("fontSizeValue");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 4, 4);
        SettingsTestSupport.idle();
        assertEquals("large", PreferenceManager.getDefaultSharedPreferences(settings.activity)
                .getString("fontSizeValue", null));
    }

    private void enterPin(String pin) {
        DialogFragment dialog = (DialogFragment) settings.top().getParentFragmentManager().findFragmentByTag("pin");
        ((EditText) dialog.requireView().findViewById(R.id.pinInput)).setText(pin);
        ((Button) dialog.requireView().findViewById(R.id.pinOk)).performClick();
        SettingsTestSupport.idle();
    }

    @Test
    public void gatedScreensOpenOnlyWithTheRightPin() {
        // With no PIN set, parental controls open at once; the PIN is set there.
        settings.click("parentalControls");
        assertTrue(settings.top() instanceof ParentalControlsSettingsFragment);
        settings.click("parentalPin");
        AlertDialog pinSetter = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) pinSetter.findViewById(android.R.id.edit)).setText("2468");
        pinSetter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SettingsTestSupport.idle();
        settings.press(KeyEvent.KEYCODE_BACK);

        Map<String, Class<?>> gated = new HashMap<>();
        gated.put("parentalControls", ParentalControlsSettingsFragment.class);
        gated.put("playlists", PlaylistsFragment.class);
        gated.put("tvGuide", TvGuideSettingsFragment.class);
        for (Map.Entry<String, Class<?>> entry : gated.entrySet()) {
            settings.click(entry.getKey());
            enterPin("1111");
            assertTrue(settings.top() instanceof SettingsFragment);
            DialogFragment dialog = (DialogFragment) settings.top().getParentFragmentManager().findFragmentByTag("pin");
            assertEquals("Wrong PIN", ((TextView) dialog.requireView().findViewById(R.id.pinMessage)).getText().toString());
            enterPin("2468");
            assertEquals(entry.getValue(), settings.top().getClass());
            settings.press(KeyEvent.KEYCODE_BACK);
        }
    }

    @Test
    public void unlockPremiumOpensFromTheRootList() {
        settings.click("unlockPremium");
        assertEquals(UnlockPremiumActivity.class.getName(), org.robolectric.Shadows.shadowOf(settings.activity)
                .getNextStartedActivity().getComponent().getClassName());
    }
}
