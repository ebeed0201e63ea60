package ar.zalvilin.liveStream.settings.ui.tvguide

import ar.zalvilin.liveStream.settings.ui.LocalServer
import android.app.AlertDialog.BUTTON_POSITIVE
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.platform.app.InstrumentationRegistry
import ar.zalvilin.liveStream.settings.ui.SettingsActivity
import ar.zalvilin.liveStream.settings.ui.SettingsContainerFragment
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppDatabase
import unnamed.PlaylistsRepository
import unnamed.list
import unnamed.ProgramTitleLoadCoroutine
import unnamed.ProgramsRepository

@RunWith(RobolectricTestRunner::class)
class TvGuideSettingsTest {

    private fun guide(vararg programmes: String) = "<?xml version=\"1.0\"?>\n<!DOCTYPE tv SYSTEM \"xmltv.dtd\">\n<tv>\n" +
        "<channel id=\"one\"><display-name>One</display-name><icon src=\"http://l/1.png\"/></channel>\n" +
        "<channel id=\"other\"><display-name>Other</display-name></channel>\n" + programmes.joinToString("\n") + "</tv>"

    private val server = LocalServer(hashMapOf("/a.xml" to guide(
        "<programme start=\"20240101120000 +0100\" stop=\"20240101130000 +0100\" channel=\"one\"><title lang=\"en\">News &amp; Weather</title><desc>Today.</desc></programme>",
        "<programme start=\"20240101130000 +0100\" channel=\"one\"><title>Film</title><credits><actor>A</actor></credits></programme>",
        "<programme start=\"20240101140000 +0100\" stop=\"20240101150000 +0100\" channel=\"one\"><title>Late</title></programme>",
        "<programme start=\"20240101120000\" stop=\"20240101140000\" channel=\"other\"><title>Other show</title></programme>")))
    private val served = server.served
    private lateinit var activity: SettingsActivity
    private var channelOne = 0L

    @Before
    fun openTvGuideSettings() {
        val m3u = File(RuntimeEnvironment.getApplication().filesDir, "list.m3u")
        m3u.writeText("#EXTM3U\n#EXTINF:-1 tvg-id=\"one\",One\nhttp://s/1\n#EXTINF:-1 tvg-id=\"two\",Two\nhttp://s/2\n")
        PlaylistsRepository.update(PlaylistsRepository.add(m3u.path))
        channelOne = AppDatabase.db.list("SELECT id FROM channels WHERE tvg_id = 'one'") { it.getLong(0) }.single()
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The root list's "TV guide" entry (not Appearance's screen of that name); no PIN is set.
        (top() as PreferenceFragmentCompat).findPreference<Preference>("tvGuide")!!.performClick()
    }

    @After
    fun stopServer() = server.stop()

    private fun top(): Fragment = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsContainerFragment)
        .childFragmentManager.fragments.last()

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(check).getOrDefault(false)) return
            Thread.sleep(20)
        }
        fail("no $what; screen: ${texts()}")
    }

    private fun texts(view: View? = top().view): String = when {
        view == null || !view.isShown -> ""
        view is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        view is TextView -> "${view.text}\n"
        else -> ""
    }

    private fun click(title: String) {
        waitFor(title) { preference(title) != null }
        preference(title)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun preference(title: String): Preference? = (top() as PreferenceFragmentCompat).preferenceScreen.let { screen ->
        (0 until screen.preferenceCount).map { screen.getPreference(it) }.firstOrNull { it.title == title }
    }

    private fun addByAddress(path: String) {
        click("Add a source by its address")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText(server.url(path))
        dialog.getButton(BUTTON_POSITIVE).performClick()
    }

    private fun expect(text: String) = waitFor(text) { text in texts() }

    @Test
    fun addsSourcesByAddressAndFromAFileAndShowsTheirProgrammes() {
        addByAddress("/a.xml")
        expect("4 programmes; 1 of 2 channels in the playlists")
        expect(server.url("/a.xml"))
        activity.onBackPressedDispatcher.onBackPressed()
        // The file picker opens in the app's external files folder.
        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "b.xml")
        file.writeText(guide("<programme start=\"20240101120000\" stop=\"20240101130000\" channel=\"one\"><title>B</title></programme>"))
        click("Add a source from a file")
        click("b.xml")
        expect("1 programme; 1 of 2 channels in the playlists")
        expect(file.path)
    }

    @Test
    fun sourceThatCannotBeReadShowsTheError() {
        addByAddress("/missing.xml")
        expect("Couldn't read it: HTTP 404 Not Found")
        served["/missing.xml"] = "<html>Not here</html>"
        click("Update now")
        expect("Couldn't read it: Not an XMLTV guide")
    }

    @Test
    fun updatedSourceShowsItsNewProgrammesInItsSettingsAndTheList() {
        addByAddress("/a.xml")
        expect("4 programmes; 1 of 2 channels in the playlists")
        activity.onBackPressedDispatcher.onBackPressed()
        click("Sources")
        click("a")
        served["/a.xml"] = guide("<programme start=\"20240102120000\" stop=\"20240102130000\" channel=\"other\"><title>New</title></programme>")
        click("Update now")
        expect("1 programme; 1 of 2 channels in the playlists")
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        waitFor("the list") { top() is TvGuideSourcesFragment }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        expect("1 programme; 1 of 2 channels in the playlists")
    }

    @Test
    fun channelProgrammesAreFoundForATimeWithItsTimeOffset() {
        addByAddress("/a.xml")
        expect("4 programmes")
        val at = { utc: String -> java.time.Instant.parse("2024-01-01T${utc}:00Z").toEpochMilli() }
        assertEquals("Film", ProgramsRepository.program(channelOne, at("12:30"))!!.title)
        AppDatabase.db.execSQL("UPDATE channels SET tvg_offset = 60 WHERE id = ?", arrayOf(channelOne))
        val news = ProgramsRepository.program(channelOne, at("12:30"))!!
        assertEquals(listOf("News & Weather", "Today.", at("12:00"), at("13:00")), listOf(news.title, news.description, news.start, news.stop))
        // Without a stop time, a programme ends when the next one starts.
        assertEquals(at("14:00"), ProgramsRepository.program(channelOne, at("13:00"))!!.stop)
        assertEquals("Late", runBlocking { ProgramTitleLoadCoroutine(channelOne, at("14:00"))(this) })
        assertNull(ProgramsRepository.program(channelOne, at("16:30")))
        assertEquals(listOf("Film", "Late"), ProgramsRepository.programs(channelOne, at("13:30"), at("14:30")).map { it.title })
        assertEquals(listOf("Late"), ProgramsRepository.search("LAT", at("13:30")).map { it.title })
    }
}
