package ar.zalvilin.liveStream.settings.ui.about

import android.view.KeyEvent.KEYCODE_BACK
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import ar.zalvilin.liveStream.settings.ui.SettingsRemote
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PolicyViewerActivityTest {

    @Test
    fun showsPolicyPageFullScreenAndBackWalksItsHistoryBeforeLeaving() = SettingsRemote(PolicyViewerActivity::class.java).run {
        val webView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("http://www.streaming-app.example", webView.url)
        assertEquals(listOf(MATCH_PARENT, MATCH_PARENT), webView.layoutParams.run { listOf(width, height) })
        // The shadow WebView keeps no history by itself: each page enters it as on a device.
        shadowOf(webView).pushEntryToHistory(webView.url)
        // A link followed inside the page stays in the same WebView.
        webView.loadUrl("http://www.streaming-app.example/terms")
        shadowOf(webView).pushEntryToHistory(webView.url)
        press(KEYCODE_BACK)
        assertEquals("http://www.streaming-app.example", webView.url)
        assertFalse(activity.isFinishing)
        press(KEYCODE_BACK)
        assertTrue(activity.isFinishing)
    }
}
