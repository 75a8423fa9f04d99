package app.common.support.util;

/**
 * Start-up hook of an SDK the app no longer carries; nothing to set up.
 */
public class ModuleInitializer {
    public static void init() {
    }
}
