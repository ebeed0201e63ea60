/*
 * Tests the channel and group option screens against rows inserted straight into AppDatabase.db:
 * one playlist, groups News (1) and Sport (2), and channels A (1) and B (2), both in News. Choices
 * are made through SettingsRemote. settle() runs between steps so that database writes land before
 * stored() reads the columns back with SQL. One test checks that a channel's choices reach only
 * its own row and reappear on the next open. The other checks that group options store the
 * external player for one group and hand the group key back to the calling activity.
 */
package ar.zalvilin.liveStream.settings.ui.channeloptions

import android.app.Activity
import android.content.Intent
import android.database.DatabaseUtils
import android.view.KeyEvent.*
import android.view.ViewGroup
import androidx.leanback.widget.picker.Picker
import androidx.preference.ListPreference
import androidx.test.platform.app.InstrumentationRegistry
import ar.zalvilin.liveStream.settings.ui.SettingsRemote
import ar.zalvilin.liveStream.settings.ui.groupoptions.GroupOptionsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class OptionsActivitiesTest {

    // The extra key under which both activities receive their Args.
    private val args = "ar.zalvilin.liveStream.settings.Args"

    init {
        AppDatabase.db.execSQL("INSERT INTO playlists (id, name, url, position) VALUES (1, 'p', 'u', 0)")
        AppDatabase.db.execSQL("INSERT INTO channel_groups (id, playlist_id, name, position) VALUES (1, 1, 'News', 0), (2, 1, 'Sport', 1)")
        AppDatabase.db.execSQL("INSERT INTO channels (id, playlist_id, group_id, number, name, url) VALUES (1, 1, 1, 1, 'A', 'a'), (2, 1, 1, 2, 'B', 'b')")
    }

    /** Lets the main thread, then the database's thread finish what they were given, then the main thread. */
    private fun SettingsRemote.settle() {
        idle()
        // An empty block on DatabaseDispatcher returns only once the dispatcher has run it; the
        // idle after it runs main-thread work that the database work posted.
        runBlocking(DatabaseDispatcher) {}
        idle()
    }

    /** Opens the row [name] and picks the choice at [index] of its list; gives what the list showed before. */
    private fun SettingsRemote.choose(name: String, index: Int): String {
        click(name)
        settle()
        // The opened option screen's first row is the list.
        val list = screen.preferenceScreen.getPreference(0) as ListPreference
        // Read before clicking, so choose() returns the earlier value; on a fresh row that is
        // "default".
        val shown = list.value
        list.performClick()
        pick(index)
        settle()
        // Back returns to the option list.
        press(KEYCODE_BACK)
        settle()
        return shown
    }

    // For channels, four columns joined by spaces, for example "default default default 0"; for
    // groups, only external_player.
    private fun stored(table: String, id: Long) = DatabaseUtils.stringForQuery(AppDatabase.db, "SELECT " + (if (table == "channels")
        "external_player || ' ' || audio_decoder_priority || ' ' || video_decoder_priority || ' ' || tvg_offset" else "external_player") +
        " FROM $table WHERE id = ?", arrayOf(id.toString()))

    /** Opens the options of channel 2 as TvNavigator.openChannelOptions does. */
    private fun openChannel() = SettingsRemote(ChannelOptionsActivity::class.java, Intent(InstrumentationRegistry.getInstrumentation().targetContext,
        ChannelOptionsActivity::class.java).putExtra(args, ChannelOptionsActivity.Args(2, ChannelGroupData(1, 1)))).apply { settle() }

    private fun SettingsRemote.offsetPicker(): Picker {
        click("tvGuideTimeOffset")
        settle()
        // The offset Picker is the second child of the fragment's root.
        return (top.requireView() as ViewGroup).getChildAt(1) as Picker
    }

    @Test
    fun aChannelsChoicesAreStoredForItOnlyAndShownOnTheNextOpen() {
        openChannel().run {
            assertEquals("default", choose("useExternalPlayer", 2))
            choose("audioDecoderPriority", 2)
            choose("videoDecoderPriority", 1)
            offsetPicker().run {
                assertEquals(0, getColumnAt(0).currentValue)
                // -2 in the first column and 30 in the second are stored as -150, that is -(2 × 60
                // + 30), so the sign applies to the whole offset.
                setColumnValue(0, -2, false)
                setColumnValue(1, 30, false)
            }
            // OK confirms the offset and returns to the channel options.
            press(KEYCODE_DPAD_CENTER)
            settle()
            assertEquals(ChannelOptionsFragment::class.java, top.javaClass)
        }
        assertEquals("external software hardware -150", stored("channels", 2))
        // Channel 1 keeps every default.
        assertEquals("default default default 0", stored("channels", 1))
        openChannel().run {
            // The reopened screen shows the "external" stored by the first open.
            assertEquals("external", choose("useExternalPlayer", 1))
            val picker = offsetPicker()
            assertEquals(-2, picker.getColumnAt(0).currentValue)
            assertEquals(30, picker.getColumnAt(1).currentValue)
        }
    }

    @Test
    fun aGroupsExternalPlayerIsStoredAndTheCallerGetsTheResult() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Request code 7. The intent actually started is taken from the caller's shadow, so the
        // options activity gets the same Args.
        caller.startActivityForResult(Intent(caller, GroupOptionsActivity::class.java)
            .putExtra(args, GroupOptionsActivity.Args(ChannelGroupData(1, 2))), 7)
        val options = SettingsRemote(GroupOptionsActivity::class.java, shadowOf(caller).nextStartedActivityForResult.intent)
        options.run {
            settle()
            // The "group" row shows the name of group 2.
            assertEquals("Sport", row("group")!!.title)
            choose("useExternalPlayer", 1)
            // Back on the option list finishes the activity with its result.
            press(KEYCODE_BACK)
            settle()
        }
        val activity = options.activity
        assertEquals(true, activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(ChannelGroupData(1, 2), shadowOf(activity).resultIntent.getParcelableExtra<GroupOptionsActivity.Args>(args)!!.groupKey)
        assertEquals("internal", stored("channel_groups", 2))
        assertEquals("default", stored("channel_groups", 1))
        // A group choice leaves the channel's own options untouched.
        assertEquals("default default default 0", stored("channels", 2))
    }
}
