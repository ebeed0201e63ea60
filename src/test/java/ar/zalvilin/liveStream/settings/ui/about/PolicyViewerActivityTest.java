package ar.zalvilin.liveStream.settings.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PolicyViewerActivityTest {

    private static void press(PolicyViewerActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void showsPolicyPageFullScreenAndBackWalksItsHistoryBeforeLeaving() {
        ActivityController<PolicyViewerActivity> controller =
                Robolectric.buildActivity(PolicyViewerActivity.class).setup();
        PolicyViewerActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals("http://www.streaming-app.example", webView.getUrl());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, webView.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, webView.getLayoutParams().height);
        // The shadow WebView keeps no history by itself: each page enters it as on a device.
        shadowOf(webView).pushEntryToHistory(webView.getUrl());

        // A link followed inside the page stays in the same WebView.
        webView.loadUrl("http://www.streaming-app.example/terms");
        shadowOf(webView).pushEntryToHistory(webView.getUrl());
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals("http://www.streaming-app.example", webView.getUrl());
        assertFalse(activity.isFinishing());

        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
