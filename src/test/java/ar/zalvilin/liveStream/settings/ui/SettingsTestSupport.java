package ar.zalvilin.liveStream.settings.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;

import org.robolectric.Robolectric;

/** Drives SettingsActivity as the remote control does. */
public class SettingsTestSupport {

    public final SettingsActivity activity;

    public SettingsTestSupport() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown: the last child of the settings container that isn't a dialog over it. */
    public Fragment top() {
        Fragment container = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        List<Fragment> fragments = container.getChildFragmentManager().getFragments();
        int last = fragments.size() - 1;
        while (fragments.get(last) instanceof DialogFragment) {
            last--;
        }
        return fragments.get(last);
    }

    /** Clicks the row of [key] on the screen shown. */
    public void click(String key) {
        Preference preference = ((PreferenceFragmentCompat) top()).findPreference(key);
        preference.performClick();
        idle();
    }

    public void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }
}
