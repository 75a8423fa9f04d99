package app.lyrical;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Loads overlay HTML into the given web view. The expected args are a map containing
 * "overlayHtml" and "baseUrl".
 */
public final class OverlayHtmlHandler implements MessageHandler {

  public final OverlayBridge bridge;

  public OverlayHtmlHandler(OverlayBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public final void handleOverlayMessage(Object overlay, Map messagePayload) {
    OverlayWebView overlayWebView = (OverlayWebView) overlay;
    // The client is added before loading so it is in place for this load.
    overlayWebView.getWebViewClient().addClient(new OverlayWebViewClient(bridge, messagePayload));
    // Both values must be Strings or the casts throw.
    String html = (String) messagePayload.get("overlayHtml");
    String baseUrl = (String) messagePayload.get("baseUrl");
    // A null or empty baseUrl uses plain loadData, base64-encoded so that '#' and '%' in the HTML
    // stay text; otherwise relative links resolve against baseUrl.
    if (TextUtils.isEmpty(baseUrl)) {
      overlayWebView.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
    } else {
      overlayWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }
  }
}
