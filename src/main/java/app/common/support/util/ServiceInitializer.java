package app.common.support.util;

/**
 * Start-up hook of an SDK the app no longer carries; nothing to set up.
 */
public class ServiceInitializer {
    public static void init() {
    }
}
