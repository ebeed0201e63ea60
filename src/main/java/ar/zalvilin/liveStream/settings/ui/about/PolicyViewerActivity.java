/*
 * Shows a fixed web page in a full-screen WebView and lets Back step through the pages visited
 * inside it before closing the activity.
 */
package ar.zalvilin.liveStream.settings.ui.about;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.BaseActivity;

public final class PolicyViewerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://www.streaming-app.example");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The WebView is found again as the first child of the content frame, where setContentView
        // placed it; any other child yields null and the key goes to the base class.
        ViewGroup content = this.findViewById(android.R.id.content);
        View child = content != null ? content.getChildAt(0) : null;
        WebView webView = (WebView) (child instanceof WebView ? child : null);
        // Back navigates inside the page history before leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
