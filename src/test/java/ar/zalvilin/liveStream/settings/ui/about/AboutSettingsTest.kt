/*
 * Tests the About screen: sending logs stores an entry on a ParseServer, and the privacy policy
 * row starts PolicyViewerActivity. The server listens on the port of the app's parse_server
 * address. The first test writes a log line, waits for the row summary to move from sending to
 * finished, then reads the stored Log object back from that server. It also fetches the uploaded
 * file to find the line. The server is stopped in finally, so it stops even when an assert fails.
 */
package ar.zalvilin.liveStream.settings.ui.about

import android.net.Uri
import android.util.Log
import ar.zalvilin.core.util.getDeviceName
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.SettingsRemote
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parseserver.ParseServer

@RunWith(RobolectricTestRunner::class)
class AboutSettingsTest {

    private fun about() = SettingsRemote().apply { select("About") }

    @Test
    fun sendsTheLogWithTheVersionAndDeviceNameToTheParseServer() {
        // The stand-in runs where the app's setting points, as the README starts it.
        val address = RuntimeEnvironment.getApplication().getString(R.string.parse_server)
        // Only the port is taken from the configured address.
        val server = ParseServer.start(Uri.parse(address).port)
        try {
            Log.i("AboutSettingsTest", "a line of this run's log")
            about().run {
                assertEquals("1.0", summary("version"))
                select("Send logs")
                // The summary changes as soon as the row is selected, before the upload ends.
                assertEquals("Sending logs…", summary("sendLogs"))
                waitFor("the logs to be sent") { summary("sendLogs") == "Sending logs finished" }
            }
            // Lists the Log class; exactly one entry must be stored.
            val log = JSONObject(URL(address + "classes/Log").readText()).getJSONArray("results").run {
                assertEquals(1, length())
                getJSONObject(0)
            }
            assertEquals(1, log.getInt("versionCode"))
            assertEquals(getDeviceName(), log.getString("deviceName"))
            // The file behind the entry's url must contain the line logged above.
            assertTrue(URL(log.getJSONObject("logFile").getString("url")).readText().contains("a line of this run's log"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun opensThePolicyPage() {
        val remote = about().apply { select("Privacy policy") }
        assertEquals(PolicyViewerActivity::class.java.name, shadowOf(remote.activity).nextStartedActivity.component!!.className)
    }
}
