package ar.zalvilin.liveStream.settings.ui.playlists

import ar.zalvilin.liveStream.settings.ui.LocalServer
import android.app.AlertDialog as FrameworkAlertDialog
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.TwoStatePreference
import androidx.test.platform.app.InstrumentationRegistry
import ar.zalvilin.liveStream.commons.ui.filepicker.FilePickerFragment
import ar.zalvilin.liveStream.settings.ui.SettingsActivity
import ar.zalvilin.liveStream.settings.ui.SettingsContainerFragment
import ar.zalvilin.liveStream.settings.ui.commons.GroupPositionsFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ChannelGroupData
import unnamed.ChannelsListViewModel
import unnamed.ChannelsRepository
import unnamed.PlaylistsRepository

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class PlaylistsTest {

    private val news = "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\nhttp://s/1\n" +
        "#EXTINF:-1 tvg-id=\"two\" group-title=\"Sports\",Two\nhttp://s/2\n" +
        "#EXTINF:-1 group-title=\"Movies\",Three\nhttp://s/3\n#EXTINF:-1 group-title=\"News\",Four\nhttp://s/4\n"
    private val server = LocalServer()
    private val served = server.served
    private lateinit var activity: SettingsActivity

    @Before
    fun openPlaylists() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        click("Playlists")
    }

    @After
    fun stopServer() = server.stop()

    private fun url(path: String) = server.url(path)

    private fun file(name: String, text: String) = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeText(text) }

    private val container get() = activity.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsContainerFragment

    private fun top(): Fragment = container.childFragmentManager.fragments.last()

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(check).getOrDefault(false)) return
            Thread.sleep(20)
        }
        fail("no $what; screen: ${texts()}")
    }

    private fun texts(view: View? = top().view): String = when {
        view == null || !view.isShown || view is TextView && view.text.isEmpty() -> ""
        view is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        view is TextView -> "${view.text}\n"
        else -> ""
    }

    private fun find(group: PreferenceGroup, title: String): Preference? = (0 until group.preferenceCount).firstNotNullOfOrNull {
        val preference = group.getPreference(it)
        if (preference.title == title) preference else (preference as? PreferenceGroup)?.let { child -> find(child, title) }
    }

    private fun click(title: String) {
        waitFor(title) { find((top() as PreferenceFragmentCompat).preferenceScreen, title) != null }
        find((top() as PreferenceFragmentCompat).preferenceScreen, title)!!.performClick()
        waitFor("screen after $title") { true }
    }

    private fun type(title: String, text: String) {
        click(title)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText(text)
        dialog.getButton(FrameworkAlertDialog.BUTTON_POSITIVE).performClick()
    }

    private val directions = mapOf(KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
        KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT)

    /** Key presses; an arrow that no view takes moves the focus, as the window does. */
    private fun press(vararg keys: Int) = keys.forEach {
        if (!activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))) {
            directions[it]?.let { direction -> activity.window.decorView.findFocus()?.focusSearch(direction)?.requestFocus(direction) }
        }
        shadowOf(Looper.getMainLooper()).idle()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun expect(text: String) = waitFor(text) { text in texts() }

    private fun back() {
        container.childFragmentManager.popBackStack()
        waitFor("back") { true }
    }

    /** Adds the playlists news (by URL) and music (a file), back on the playlists. */
    private fun addTwo() {
        served["/news.m3u"] = news
        type("Add a playlist by URL", url("/news.m3u"))
        expect("news\nChannels: 4\nGroups: 3")
        back()
        click("Add a playlist from a file")
        assertTrue(top() is FilePickerFragment)
        // What the picker does when the user picks the file.
        val path = file("music.m3u", "#EXTM3U\n#EXTINF:-1 group-title=\"Music\",Radio\nhttp://s/r\n").path
        container.childFragmentManager.setFragmentResult("playlistFile", bundleOf(FilePickerFragment.RESULT_PATH to path))
        container.childFragmentManager.popBackStack()
        expect("music\nChannels: 1\nGroups: 1")
        back()
    }

    @Test
    fun addsPlaylistsByUrlAndFromAFileAndShowsTheirCounts() {
        addTwo()
        expect("news\n${url("/news.m3u")}\nmusic\n")
    }

    @Test
    fun aSourceThatCannotBeReadShowsTheError() {
        type("Add a playlist by URL", url("/missing.m3u"))
        expect("Error: HTTP 404")
        back()
        type("Add a playlist by URL", file("notes.m3u", "just text").path)
        expect("notes\nError: Not an M3U playlist")
    }

    @Test
    fun updateReadsTheChangedSourceAgainKeepingNamesAndHiddenGroups() {
        addTwo()
        click("news")
        click("Channel names")
        expect("2  Two")
        val two = ChannelsRepository.playlistChannels(1)[1]
        ChannelsRepository.rename(two.id, "Dos")
        ChannelsRepository.setHidden(two.groupId, true)
        served["/news.m3u"] = news.substringBefore("#EXTINF:-1 group-title=\"Movies\"") + "#EXTINF:-1 group-title=\"Kids\",Five\nhttp://s/5\n"
        back()
        click("Status")
        expect("Channels: 4\nGroups: 3")
        back()
        click("Update now")
        expect("Channels: 3\nGroups: 3")
        val channels = ChannelsRepository.playlistChannels(1)
        assertEquals(listOf("One", "Dos", "Five"), channels.map { it.displayName })
        assertEquals(two.id, channels[1].id)
        assertEquals(listOf("News", "Kids"), ChannelsRepository.channels(ChannelGroupData(1, 0), false, emptyList()).map {
            ChannelsRepository.groups(1, false).single { group -> group.id == it.groupId }.name
        })
    }

    @Test
    fun movingModeReordersPlaylistsAndGroupsAndBackEndsIt() {
        addTwo()
        click("Playlists order")
        expect("news\nmusic\n")
        press(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_BACK)
        assertEquals(-1, (top() as PlaylistPositionsFragment).movingPosition)
        expect("music\nnews\n")
        waitFor("stored order") { PlaylistsRepository.all().map { it.name } == listOf("music", "news") }
        back()
        click("news")
        click("Groups order")
        expect("News\nSports\nMovies\n")
        press(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_BACK)
        assertEquals(-1, (top() as GroupPositionsFragment).movingPosition)
        waitFor("stored groups order") { ChannelsRepository.groups(1, false).map { it.name } == listOf("Sports", "Movies", "News") }
    }

    @Test
    fun aHiddenGroupLeavesTheChannelsAndGroupsSortByName() {
        addTwo()
        click("news")
        click("Manage groups")
        click("Sports")
        waitFor("hidden Sports") { !(find((top() as PreferenceFragmentCompat).preferenceScreen, "Sports") as TwoStatePreference).isChecked }
        val viewModel = ChannelsListViewModel().apply { channelsSource = ChannelGroupData(0, 0) }
        viewModel.mediatorLiveData.observeForever {}
        viewModel.loadChannels(false, false, emptyList())
        waitFor("channels") { viewModel.mediatorLiveData.value!!.map { it.channel.name } == listOf("One", "Three", "Four", "Radio") }
        viewModel.loadChannelsByNumber("2")
        waitFor("by number") { viewModel.channelsByNumberLiveData.value!!.isEmpty() }
        back()
        click("Groups sorting")
        click("By name")
        back()
        click("Manage groups")
        expect("Movies\nNews\nSports\n")
    }

    @Test
    fun renamesAChannelAndAnEmptyNameGivesThePlaylistsBack() {
        addTwo()
        click("news")
        click("Channel names")
        expect("1  One\n")
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        (top().view!!.findFocus() as EditText).setText("Uno")
        press(KeyEvent.KEYCODE_ENTER)
        expect("1  Uno\n")
        waitFor("stored name") { ChannelsRepository.playlistChannels(1)[0].displayName == "Uno" }
        press(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER)
        expect("1  One\n")
        waitFor("name back") { ChannelsRepository.playlistChannels(1)[0].customName == null }
    }

    @Test
    fun setsCatchupAndItsTimeOffset() {
        addTwo()
        click("news")
        click("Catch-up")
        click("Catch-up")
        waitFor("catch-up on") { PlaylistsRepository.get(1).catchup }
        click("Catch-up time offset")
        // Sign "-", one hour, two minutes.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        expect("Catch-up time offset\n-01:02\n")
        assertEquals(-62, PlaylistsRepository.get(1).catchupOffset)
    }

    @Test
    fun findsThePlaylistsChannelsByNumber() {
        addTwo()
        val viewModel = ChannelsListViewModel()
        viewModel.loadChannelsByNumber("1")
        waitFor("channels 1") { viewModel.channelsByNumberLiveData.value!!.map { it.name } == listOf("One", "Radio") }
        viewModel.loadChannelsByNumber("4")
        waitFor("channel 4") { viewModel.channelsByNumberLiveData.value!!.single().name == "Four" }
    }
}
