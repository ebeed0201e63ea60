package ar.zalvilin.liveStream.settings.ui.about

import android.net.Uri
import android.util.Log
import ar.zalvilin.core.util.getDeviceName
import ar.zalvilin.liveStream.R
import ar.zalvilin.liveStream.settings.ui.SettingsRemote
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parseserver.ParseServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AboutSettingsTest {

    @Test
    fun sendsTheLogWithTheVersionAndDeviceNameToTheParseServer() {
        // The stand-in runs where the app's setting points, as the README starts it.
        val address = RuntimeEnvironment.getApplication().getString(R.string.parse_server)
        val server = ParseServer.start(Uri.parse(address).port)
        try {
            Log.i("AboutSettingsTest", "a line of this run's log")
            val remote = SettingsRemote()
            remote.select("About")
            assertEquals("1.0", remote.summary("version"))
            remote.select("Send logs")
            assertEquals("Sending logs…", remote.summary("sendLogs"))
            remote.waitFor("the logs to be sent") { remote.summary("sendLogs") == "Sending logs finished" }

            val logs = JSONObject(URL(address + "classes/Log").readText()).getJSONArray("results")
            assertEquals(1, logs.length())
            val log = logs.getJSONObject(0)
            assertEquals(1, log.getInt("versionCode"))
            assertEquals(getDeviceName(), log.getString("deviceName"))
            assertTrue(URL(log.getJSONObject("logFile").getString("url")).readText().contains("a line of this run's log"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun opensThePolicyPage() {
        val remote = SettingsRemote()
        remote.select("About")
        remote.select("Privacy policy")
        assertEquals(PolicyViewerActivity::class.java.name, shadowOf(remote.activity).nextStartedActivity.component!!.className)
    }
}
