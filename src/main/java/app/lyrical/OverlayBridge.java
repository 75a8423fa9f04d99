package app.lyrical;

import java.util.Map;

/** Told when an overlay page has loaded. */
public interface OverlayBridge {
    void onOverlayLoaded(String url, Map payload);
}
