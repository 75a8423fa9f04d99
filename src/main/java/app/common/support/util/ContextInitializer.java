package app.common.support.util;

import android.content.Context;

/**
 * Start-up hook of the networking layer. NetworkClient needs no set-up, so there is nothing to do.
 */
public class ContextInitializer {
    public static void init(Context context) {
    }
}
