/*
 * Reports only the first finished page to the bridge, with that page's URL and the payload given
 * at construction. The loaded flag then ignores every later onPageFinished, such as reloads or new
 * pages, for the lifetime of this instance.
 */
package app.lyrical;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/** Tells the bridge once, when the first page has loaded. */
public final class OverlayWebViewClient extends WebViewClient {
    public final OverlayBridge bridge;
    public final Map payload;
    private boolean loaded;

    public OverlayWebViewClient(OverlayBridge bridge, Map payload) {
        this.bridge = bridge;
        this.payload = payload;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!loaded) {
            loaded = true;
            bridge.onOverlayLoaded(url, payload);
        }
    }
}
