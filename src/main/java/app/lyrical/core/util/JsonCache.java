package app.lyrical.core.util;

import org.json.JSONObject;

/** The last MV theme list read: its text and its parsed object. */
public class JsonCache {
    public static String raw;
    public static JSONObject json;
}
