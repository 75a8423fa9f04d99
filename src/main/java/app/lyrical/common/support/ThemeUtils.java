/*
 * initialize() reads the caps flag and fills a shared list with the trimmed lyric lines.
 * createTextViews() picks the line for a page, splits its words into one to three balanced rows
 * and adds one TextView per row to the container. Colours and font are read from the edit
 * activity's static fields at build time. While the list is empty, createTextViews returns null.
 */
package app.lyrical.common.support;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.lyrical.BaseUtils;
import app.lyrical.LyricsHolder;
import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalVideoEditActivity;

/** Builds the lyric lines of a page in the editor's text colour, background, font and case. */
public class ThemeUtils {
    /**
     * Set from preferences by initialize(); makes each row upper case.
     */
    public static boolean isCapAll;
    public static boolean isAltStyle;
    /**
     * Trimmed, non-blank lyric lines in order. Each initialize() clears and refills this list.
     */
    static final List<String> lines = new ArrayList<>();

    /** Reads the saved caps setting and splits the lyrics into their non-blank lines. */
    public static void initialize() {
        // Without a context the caps flag keeps its previous value.
        if (BaseUtils.context != null) {
            isCapAll = BaseUtils.context.getSharedPreferences("CapAll_SettingL", Context.MODE_PRIVATE).getBoolean("CapAll_", false);
        }
        lines.clear();
        if (LyricsHolder.lyrics != null) {
            // The split works on LF or CRLF. Lines holding only whitespace are dropped, so pages
            // count only lines with text.
            for (String line : LyricsHolder.lyrics.split("\\r?\\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        }
    }

    /** The lyric of the page (line page % count) in one to three rows; null when there are no lyrics. */
    public static TextView[] createTextViews(Activity activity, LinearLayout container, int pageIndex, float textSizeSp) {
        if (lines.isEmpty()) {
            return null;
        }
        String[] words = lines.get(Math.floorMod(pageIndex, lines.size())).split("\\s+");
        // length is the line rejoined with single spaces. Up to 18 characters gives one row, up to
        // 36 gives two and more gives three, never more rows than words. For example, "one two
        // three four five six seven eight" is 39 characters and gets 3 rows.
        int length = String.join(" ", words).length(), rows = Math.min(words.length, length <= 18 ? 1 : length <= 36 ? 2 : 3);
        List<StringBuilder> texts = new ArrayList<>();
        int w = 0;
        for (int r = 0; r < rows; r++) {
            StringBuilder row = new StringBuilder();
            // This caps the words this row may take, so that each later row still has at least one
            // word left.
            int left = words.length - w - (rows - r - 1);
            // A row always takes its first word, then adds words while its length plus the next
            // word stays within ceil(length / rows), with the space not counted. For the
            // 39-character example the limit is 13, giving "one two three", "four five six",
            // "seven eight".
            while (left-- > 0 && (row.length() == 0 || row.length() + words[w].length() <= (length + rows - 1) / rows)) {
                row.append(row.length() == 0 ? "" : " ").append(words[w++]);
            }
            texts.add(row);
        }
        // Words left over, for instance when a long word stopped the last row early, are added to
        // the last row so that none is lost.
        while (w < words.length) {
            texts.get(rows - 1).append(' ').append(words[w++]);
        }
        TextView[] views = new TextView[rows];
        for (int r = 0; r < rows; r++) {
            TextView view = new TextView(activity);
            String text = texts.get(r).toString();
            // Upper case follows the device's default locale.
            view.setText(isCapAll ? text.toUpperCase(Locale.getDefault()) : text);
            view.setTextColor(YL_LyricalVideoEditActivity.textColor);
            view.setBackgroundColor(YL_LyricalVideoEditActivity.backgroundColor);
            view.setTypeface(YL_LyricalVideoEditActivity.mainTypeface);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            view.setGravity(Gravity.CENTER);
            // Each row is added at wrap size in row order, and the returned array keeps that
            // order.
            container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            views[r] = view;
        }
        return views;
    }
}
