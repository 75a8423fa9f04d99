/*
 * Forwards onPageFinished to each added client, in order of adding, while other callbacks keep
 * WebViewClient's defaults. The copy-on-write list lets a client be added during a dispatch
 * without disturbing that loop.
 */
package app.lyrical;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OverlayClientChain extends WebViewClient {
    private final List<WebViewClient> clients = new CopyOnWriteArrayList<>();

    public void addClient(WebViewClient client) {
        clients.add(client);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (WebViewClient client : clients) {
            client.onPageFinished(view, url);
        }
    }
}
