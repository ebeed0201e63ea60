package ar.zalvilin.liveStream.settings.ui.channeloptions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.picker.Picker;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import ar.zalvilin.liveStream.settings.ui.groupoptions.GroupOptionsActivity;

import java.util.List;

import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppDatabase;
import unnamed.AppDatabaseKt;
import unnamed.ChannelGroupData;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivitiesTest {

    private static final String ARGS = "ar.zalvilin.liveStream.settings.Args";

    public OptionsActivitiesTest() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        AppDatabase.getDb().execSQL("INSERT INTO playlists (id, name, url, position) VALUES (1, 'p', 'u', 0)");
        AppDatabase.getDb().execSQL("INSERT INTO channel_groups (id, playlist_id, name, position) VALUES (1, 1, 'News', 0), (2, 1, 'Sport', 1)");
        AppDatabase.getDb().execSQL("INSERT INTO channels (id, playlist_id, group_id, number, name, url) VALUES (1, 1, 1, 1, 'A', 'a'), (2, 1, 1, 2, 'B', 'b')");
    }

    /** Lets the main thread, then the database's thread finish what they were given, then the main thread. */
    private static void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        BuildersKt.runBlocking(AppDatabaseKt.getDatabaseDispatcher(), (scope, continuation) -> null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment top(FragmentActivity activity) {
        List<Fragment> shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    private static void press(Activity activity, int key) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        settle();
    }

    /** Opens the row [screen] and picks the choice at [index] of its list; gives what the list showed before. */
    private static String choose(FragmentActivity activity, String screen, int index) throws Exception {
        ((PreferenceFragmentCompat) top(activity)).findPreference(screen).performClick();
        settle();
        ListPreference list = (ListPreference) ((PreferenceFragmentCompat) top(activity)).getPreferenceScreen().getPreference(0);
        String shown = list.getValue();
        list.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        settle();
        press(activity, KeyEvent.KEYCODE_BACK);
        return shown;
    }

    private static String row(String table, long id) {
        return DatabaseUtils.stringForQuery(AppDatabase.getDb(), "SELECT " + ("channels".equals(table)
                ? "external_player || ' ' || audio_decoder_priority || ' ' || video_decoder_priority || ' ' || tvg_offset"
                : "external_player") + " FROM " + table + " WHERE id = ?", new String[] {String.valueOf(id)});
    }

    /** Opens the options of channel 2 as TvNavigator.openChannelOptions does. */
    private static FragmentActivity openChannel() throws Exception {
        Intent intent = new Intent(InstrumentationRegistry.getInstrumentation().getTargetContext(), ChannelOptionsActivity.class)
                .putExtra(ARGS, new ChannelOptionsActivity.Args(2, new ChannelGroupData(1, 1)));
        FragmentActivity activity = Robolectric.buildActivity(ChannelOptionsActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void aChannelsChoicesAreStoredForItOnlyAndShownOnTheNextOpen() throws Exception {
        FragmentActivity activity = openChannel();
        assertEquals("default", choose(activity, "useExternalPlayer", 2));
        choose(activity, "audioDecoderPriority", 2);
        choose(activity, "videoDecoderPriority", 1);
        ((PreferenceFragmentCompat) top(activity)).findPreference("tvGuideTimeOffset").performClick();
        settle();
        Picker picker = (Picker) ((android.view.ViewGroup) top(activity).requireView()).getChildAt(1);
        picker.setColumnValue(0, -2, false);
        picker.setColumnValue(1, 30, false);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(ChannelOptionsFragment.class, top(activity).getClass());
        assertEquals("external software hardware -150", row("channels", 2));
        assertEquals("default default default 0", row("channels", 1));

        activity = openChannel();
        assertEquals("external", choose(activity, "useExternalPlayer", 1));
        ((PreferenceFragmentCompat) top(activity)).findPreference("tvGuideTimeOffset").performClick();
        settle();
        picker = (Picker) ((android.view.ViewGroup) top(activity).requireView()).getChildAt(1);
        assertEquals(-2, picker.getColumnAt(0).getCurrentValue());
        assertEquals(30, picker.getColumnAt(1).getCurrentValue());
    }

    @Test
    public void aGroupsExternalPlayerIsStoredAndTheCallerGetsTheResult() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(caller, GroupOptionsActivity.class)
                .putExtra(ARGS, new GroupOptionsActivity.Args(new ChannelGroupData(1, 2)));
        caller.startActivityForResult(intent, 7);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        GroupOptionsActivity options = Robolectric.buildActivity(GroupOptionsActivity.class, started.intent).setup().get();
        settle();
        assertEquals("Sport", ((PreferenceFragmentCompat) top(options)).findPreference("group").getTitle());
        choose(options, "useExternalPlayer", 1);
        press(options, KeyEvent.KEYCODE_BACK);

        assertEquals(true, options.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
        GroupOptionsActivity.Args result = shadowOf(options).getResultIntent().getParcelableExtra(ARGS);
        assertEquals(new ChannelGroupData(1, 2), result.groupKey);
        assertEquals("internal", row("channel_groups", 2));
        assertEquals("default", row("channel_groups", 1));
        assertEquals("default default default 0", row("channels", 2));
    }
}
