/*
 * Keeps a date and a list of integer ids in the private SharedPreferences file RecentMagicData:
 * the date as formatted text under date, the ids as a JSON array under ids. Each getter falls back
 * rather than throwing, so a missing or unparsable date gives the current time and bad JSON gives
 * an empty list.
 */
package app.lyrical;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The day the "new" badges count from, and the ids of the items that still carry one.
 */
public class SavedDatesStore {
    /**
     * 12-hour clock with an AM/PM marker in the US locale; the same format writes and parses, so
     * changing it makes saved dates fail to parse and fall back to now.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("RecentMagicData", Context.MODE_PRIVATE);
    }

    public static void saveDate(Context context, Date date) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs(context).edit().putString("date", FORMAT.format(date)).apply();
    }

    /** The saved date, or now when none is saved. */
    public static Date getSavedDate(Context context) {
        String date = prefs(context).getString("date", null);
        try {
            return date == null ? new Date() : FORMAT.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public static void saveIds(Context context, List<Integer> ids) {
        prefs(context).edit().putString("ids", new JSONArray(ids).toString()).apply();
    }

    public static ArrayList<Integer> getSavedIds(Context context) {
        ArrayList<Integer> ids = new ArrayList<>();
        try {
            // A missing key reads as [], giving an empty list.
            JSONArray array = new JSONArray(prefs(context).getString("ids", "[]"));
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getInt(i));
            }
        } catch (JSONException e) {
            // Ids read before the error are dropped, so callers get all ids or none.
            ids.clear();
        }
        return ids;
    }
}
