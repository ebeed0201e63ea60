/*
 * Checks the TV guide settings screens and ProgramsRepository against XMLTV guides served by a
 * LocalServer or written to files. Each test instance imports a two-channel playlist and keeps the
 * database id of its channel with tvg-id one in channelOne, before the remote opens the tvGuide
 * entry. Tests add sources through the screens, then check the counts shown and the programmes
 * found for given times.
 */
package ar.zalvilin.liveStream.settings.ui.tvguide

import android.os.Looper
import android.view.KeyEvent.KEYCODE_BACK
import ar.zalvilin.liveStream.settings.ui.*
import java.io.File
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class TvGuideSettingsTest {

    // Declares two channels, one and other; the playlist holds one and two, so these guides cover
    // 1 of 2 playlist channels.
    private fun guide(vararg programmes: String) = "<?xml version=\"1.0\"?>\n<!DOCTYPE tv SYSTEM \"xmltv.dtd\">\n<tv>\n" +
        "<channel id=\"one\"><display-name>One</display-name><icon src=\"http://l/1.png\"/></channel>\n" +
        "<channel id=\"other\"><display-name>Other</display-name></channel>\n" + programmes.joinToString("\n") + "</tv>"

    // Three programmes on one, the second with no stop time, and one on other with no zone; one's
    // times are +0100, an hour ahead of UTC.
    private val server = LocalServer(hashMapOf("/a.xml" to guide(
        "<programme start=\"20240101120000 +0100\" stop=\"20240101130000 +0100\" channel=\"one\"><title lang=\"en\">News &amp; Weather</title><desc>Today.</desc></programme>",
        "<programme start=\"20240101130000 +0100\" channel=\"one\"><title>Film</title><credits><actor>A</actor></credits></programme>",
        "<programme start=\"20240101140000 +0100\" stop=\"20240101150000 +0100\" channel=\"one\"><title>Late</title></programme>",
        "<programme start=\"20240101120000\" stop=\"20240101140000\" channel=\"other\"><title>Other show</title></programme>")))
    // Runs at construction: imports and reads the playlist, then looks up the id of the channel
    // whose tvg_id is one.
    private val channelOne = testFile("list.m3u", "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\",One\nhttp://s/1\n#EXTINF:-1 tvg-id=\"two\",Two\nhttp://s/2\n")
        .let { PlaylistsRepository.update(PlaylistsRepository.add(it.path)) }
        .let { AppDatabase.db.list("SELECT id FROM channels WHERE tvg_id = 'one'") { it.getLong(0) }.single() }
    // The root list's entry keyed "tvGuide" (not Appearance's screen of that title); no PIN is set.
    private val remote = SettingsRemote().apply { click("tvGuide") }

    @After
    fun stopServer() = server.stop()

    private fun add(path: String) = remote.type("Add a source by its address", server.url(path))

    @Test
    fun addsSourcesByAddressAndFromAFileAndShowsTheirProgrammes() = remote.run {
        add("/a.xml")
        expect("4 programmes; 1 of 2 channels in the playlists")
        expect(server.url("/a.xml"))
        press(KEYCODE_BACK)
        // The file picker opens in the app's external files folder.
        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "b.xml")
        file.writeText(guide("<programme start=\"20240101120000\" stop=\"20240101130000\" channel=\"one\"><title>B</title></programme>"))
        click("Add a source from a file")
        click("b.xml")
        expect("1 programme; 1 of 2 channels in the playlists")
        expect(file.path)
    }

    @Test
    fun sourceThatCannotBeReadShowsTheError() = remote.run {
        add("/missing.xml")
        expect("Couldn't read it: HTTP 404 Not Found")
        server.served["/missing.xml"] = "<html>Not here</html>"
        click("Update now")
        expect("Couldn't read it: Not an XMLTV guide")
    }

    @Test
    fun updatedSourceShowsItsNewProgrammesInItsSettingsAndTheList() = remote.run {
        add("/a.xml")
        expect("4 programmes; 1 of 2 channels in the playlists")
        press(KEYCODE_BACK)
        click("Sources")
        click("a")
        server.served["/a.xml"] = guide("<programme start=\"20240102120000\" stop=\"20240102130000\" channel=\"other\"><title>New</title></programme>")
        click("Update now")
        // One programme, yet still 1 of 2 channels: the count does not depend on channel one
        // having programmes.
        expect("1 programme; 1 of 2 channels in the playlists")
        press(KEYCODE_BACK)
        waitFor("the list") { top is TvGuideSourcesFragment }
        // Runs the main looper for 100 ms so the source list shows the updated count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        expect("1 programme; 1 of 2 channels in the playlists")
    }

    @Test
    fun channelProgrammesAreFoundForATimeWithItsTimeOffset() {
        add("/a.xml")
        remote.expect("4 programmes")
        val at = { utc: String -> Instant.parse("2024-01-01T${utc}:00Z").toEpochMilli() }
        // With no offset, 12:30 UTC falls in Film, which starts at 13:00 +0100, that is 12:00 UTC,
        // and runs until Late starts at 13:00 UTC.
        assertEquals("Film", ProgramsRepository.program(channelOne, at("12:30"))!!.title)
        AppDatabase.db.execSQL("UPDATE channels SET tvg_offset = 60 WHERE id = ?", arrayOf(channelOne))
        // With tvg_offset 60 every programme moves an hour later: News, 11:00 to 12:00 UTC in the
        // guide, now spans 12:00 to 13:00 and covers 12:30; its &amp; reads as &.
        val news = ProgramsRepository.program(channelOne, at("12:30"))!!
        assertEquals(listOf("News & Weather", "Today.", at("12:00"), at("13:00")), listOf(news.title, news.description, news.start, news.stop))
        // Without a stop time, a programme ends when the next one starts.
        assertEquals(at("14:00"), ProgramsRepository.program(channelOne, at("13:00"))!!.stop)
        assertEquals("Late", runBlocking { ProgramTitleLoadCoroutine(channelOne, at("14:00"))(this) })
        assertNull(ProgramsRepository.program(channelOne, at("16:30")))
        // Film (13:00 to 14:00) and Late (14:00 to 15:00) both overlap the window.
        assertEquals(listOf("Film", "Late"), ProgramsRepository.programs(channelOne, at("13:30"), at("14:30")).map { it.title })
        // Search ignores case: LAT finds Late.
        assertEquals(listOf("Late"), ProgramsRepository.search("LAT", at("13:30")).map { it.title })
    }
}
