package app.lyrical;

public final class LogHelper {
    /** The app id as it goes into a log line. */
    public static Object sanitize(String appId) {
        return appId;
    }
}
