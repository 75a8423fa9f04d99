/*
 * One callback taking an overlay object and an untyped payload map.
 */
package app.lyrical;

import java.util.Map;

public interface MessageHandler {
    void handleOverlayMessage(Object overlay, Map payload);
}
