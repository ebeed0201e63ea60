/*
 * Drives the playlist settings screens under Robolectric the way a TV remote would, through
 * SettingsRemote, and checks both what the screens show and what PlaylistsRepository and
 * ChannelsRepository store. Each test instance gets its own LocalServer, which serves M3U text by
 * path and is stopped after the test, and a remote already on the Playlists screen. Most tests
 * begin with addTwo, after which news is playlist 1 with four channels and music, read from a
 * file, has one. Stored values are polled with waitFor because they can lag behind the screen.
 */
package ar.zalvilin.liveStream.settings.ui.playlists

import android.view.KeyEvent.*
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.preference.TwoStatePreference
import ar.zalvilin.liveStream.commons.ui.filepicker.FilePickerFragment
import ar.zalvilin.liveStream.settings.ui.*
import ar.zalvilin.liveStream.settings.ui.commons.GroupPositionsFragment
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.*

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class PlaylistsTest {

    // Four channels in three groups: News holds One and Four, Sports holds Two and Movies holds
    // Three, hence Channels: 4 and Groups: 3; only the first two carry a tvg-id.
    private val news = "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\nhttp://s/1\n" +
        "#EXTINF:-1 tvg-id=\"two\" group-title=\"Sports\",Two\nhttp://s/2\n" +
        "#EXTINF:-1 group-title=\"Movies\",Three\nhttp://s/3\n#EXTINF:-1 group-title=\"News\",Four\nhttp://s/4\n"
    private val server = LocalServer()
    // Built with each test instance, so settings are open on Playlists before any test body runs.
    private val remote = SettingsRemote().apply { click("Playlists") }

    @After
    fun stopServer() = server.stop()

    /** Adds the playlists news (by URL) and music (a file), back on the playlists. */
    private fun addTwo() = remote.run {
        // The text is published before the address is typed, so the first read of /news.m3u finds
        // it.
        server.served["/news.m3u"] = news
        type("Add a playlist by URL", server.url("/news.m3u"))
        expect("news\nChannels: 4\nGroups: 3")
        press(KEYCODE_BACK)
        click("Add a playlist from a file")
        assertTrue(top is FilePickerFragment)
        // What the picker does when the user picks the file.
        val path = testFile("music.m3u", "#EXTM3U\n#EXTINF:-1 group-title=\"Music\",Radio\nhttp://s/r\n").path
        top.parentFragmentManager.run {
            // The playlists screen reads the chosen path under this key and RESULT_PATH; popping
            // the picker returns to that screen, which then shows music's counts.
            setFragmentResult("playlistFile", bundleOf(FilePickerFragment.RESULT_PATH to path))
            popBackStack()
        }
        expect("music\nChannels: 1\nGroups: 1")
        press(KEYCODE_BACK)
    }

    @Test
    fun addsPlaylistsByUrlAndFromAFileAndShowsTheirCounts() {
        addTwo()
        remote.expect("news\n${server.url("/news.m3u")}\nmusic\n")
    }

    @Test
    fun aSourceThatCannotBeReadShowsTheError() = remote.run {
        type("Add a playlist by URL", server.url("/missing.m3u"))
        expect("Error: HTTP 404")
        press(KEYCODE_BACK)
        // A local path typed into the URL field is read as well; the playlist takes its name from
        // the file, and plain text is rejected as not M3U.
        type("Add a playlist by URL", testFile("notes.m3u", "just text").path)
        expect("notes\nError: Not an M3U playlist")
    }

    @Test
    fun updateReadsTheChangedSourceAgainKeepingNamesAndHiddenGroups() = remote.run {
        addTwo()
        click("news")
        click("Channel names")
        expect("2  Two")
        // Index 1 of playlist 1 is Two, the channel renamed and whose Sports group is hidden
        // below.
        val two = ChannelsRepository.playlistChannels(1)[1]
        ChannelsRepository.rename(two.id, "Dos")
        ChannelsRepository.setHidden(two.groupId, true)
        // The new source keeps One and Two and replaces everything from the Movies entry on with
        // Five in Kids, so Three and Four drop out: 3 channels in News, Sports and Kids.
        server.served["/news.m3u"] = news.substringBefore("#EXTINF:-1 group-title=\"Movies\"") + "#EXTINF:-1 group-title=\"Kids\",Five\nhttp://s/5\n"
        press(KEYCODE_BACK)
        click("Status")
        // Changing what the server serves changes nothing yet; the counts stay at 4 and 3 until
        // Update now reads the source.
        expect("Channels: 4\nGroups: 3")
        press(KEYCODE_BACK)
        click("Update now")
        expect("Channels: 3\nGroups: 3")
        val channels = ChannelsRepository.playlistChannels(1)
        assertEquals(listOf("One", "Dos", "Five"), channels.map { it.displayName })
        assertEquals(two.id, channels[1].id)
        // Sports stays hidden through the update, so only News and Kids have listed channels.
        assertEquals(listOf("News", "Kids"), ChannelsRepository.channels(ChannelGroupData(1, 0), false, emptyList()).map {
            ChannelsRepository.groups(1, false).single { group -> group.id == it.groupId }.name
        })
    }

    @Test
    fun movingModeReordersPlaylistsAndGroupsAndBackEndsIt() = remote.run {
        addTwo()
        click("Playlists order")
        expect("news\nmusic\n")
        // Center starts moving the first row, Down carries it one place, and Back ends moving
        // (movingPosition -1) without leaving the screen.
        press(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_BACK)
        assertEquals(-1, (top as PlaylistPositionsFragment).movingPosition)
        expect("music\nnews\n")
        waitFor("stored order") { PlaylistsRepository.all().map { it.name } == listOf("music", "news") }
        press(KEYCODE_BACK)
        click("news")
        click("Groups order")
        expect("News\nSports\nMovies\n")
        press(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_BACK)
        assertEquals(-1, (top as GroupPositionsFragment).movingPosition)
        waitFor("stored groups order") { ChannelsRepository.groups(1, false).map { it.name } == listOf("Sports", "Movies", "News") }
    }

    @Test
    fun aHiddenGroupLeavesTheChannelsAndGroupsSortByName() = remote.run {
        addTwo()
        click("news")
        click("Manage groups")
        click("Sports")
        waitFor("hidden Sports") { !(row("Sports") as TwoStatePreference).isChecked }
        // LiveData forwards its sources' values to a MediatorLiveData only while the mediator has
        // an active observer, so one is attached.
        val viewModel = ChannelsListViewModel().apply { channelsSource = ChannelGroupData(0, 0) }
        viewModel.mediatorLiveData.observeForever {}
        viewModel.loadChannels(false, false, emptyList())
        // Two, the only Sports channel, is missing; the list spans both playlists and ends with
        // Radio from music.
        waitFor("channels") { viewModel.mediatorLiveData.value!!.map { it.channel.name } == listOf("One", "Three", "Four", "Radio") }
        viewModel.loadChannelsByNumber("2")
        // Number 2 finds nothing: news' second channel is hidden and music has only one channel.
        waitFor("by number") { viewModel.channelsByNumberLiveData.value!!.isEmpty() }
        press(KEYCODE_BACK)
        click("Groups sorting")
        click("By name")
        press(KEYCODE_BACK)
        click("Manage groups")
        expect("Movies\nNews\nSports\n")
    }

    @Test
    fun renamesAChannelAndAnEmptyNameGivesThePlaylistsBack() = remote.run {
        addTwo()
        click("news")
        click("Channel names")
        expect("1  One\n")
        press(KEYCODE_DPAD_CENTER)
        (top.view!!.findFocus() as EditText).setText("Uno")
        press(KEYCODE_ENTER)
        expect("1  Uno\n")
        waitFor("stored name") { ChannelsRepository.playlistChannels(1)[0].displayName == "Uno" }
        // After these two presses the row shows One again and customName is null, so a cleared
        // custom name falls back to the playlist's name.
        press(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER)
        expect("1  One\n")
        waitFor("name back") { ChannelsRepository.playlistChannels(1)[0].customName == null }
    }

    @Test
    fun setsCatchupAndItsTimeOffset() = remote.run {
        addTwo()
        click("news")
        click("Catch-up")
        click("Catch-up")
        waitFor("catch-up on") { PlaylistsRepository.get(1).catchup }
        click("Catch-up time offset")
        // Sign "-", one hour, two minutes.
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        expect("Catch-up time offset\n-01:02\n")
        // The offset is stored in minutes: -(1 × 60 + 2) = -62.
        assertEquals(-62, PlaylistsRepository.get(1).catchupOffset)
    }

    @Test
    fun findsThePlaylistsChannelsByNumber() {
        addTwo()
        val viewModel = ChannelsListViewModel()
        viewModel.loadChannelsByNumber("1")
        // Numbers count within each playlist: 1 is One in news and Radio in music, while 4 exists
        // only in news.
        remote.waitFor("channels 1") { viewModel.channelsByNumberLiveData.value!!.map { it.name } == listOf("One", "Radio") }
        viewModel.loadChannelsByNumber("4")
        remote.waitFor("channel 4") { viewModel.channelsByNumberLiveData.value!!.single().name == "Four" }
    }
}
