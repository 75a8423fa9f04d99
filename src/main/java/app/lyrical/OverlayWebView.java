package app.lyrical;

import android.content.Context;
import android.webkit.WebView;

/** A web view whose client passes page events on to every client added to it. */
public class OverlayWebView extends WebView {
    private final OverlayClientChain clients = new OverlayClientChain();

    public OverlayWebView(Context context) {
        super(context);
        super.setWebViewClient(clients);
    }

    @Override
    public OverlayClientChain getWebViewClient() {
        return clients;
    }
}
