/*
 * Holds app-wide static state: folder paths set when the class loads, shared counters and names,
 * and at most one tracked loading dialog. The static initializer runs initDirs, so the paths are
 * set before any other member is read, and initDirs can run again to rebind them. showLoading and
 * hideLoading share the loadingDialog field.
 */
package app.lyrical;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import mv.mvmaster.mvbit.R;

/**
 * The app's folders and shared state, with small view and media helpers. Folders are only named
 * here; their callers create them.
 */
public class AdLoader {
    public static File baseDir, saveDirectory, cacheDir, mediaDir, tempDir, themeDir, magicalDir,
            outputDir, magicalVideoDir, categoryZipFile;
    public static String outputPath = ".theme";
    public static String overlayPath = "";
    public static String categoryName;
    public static ArrayList<Integer> newThemeIds = new ArrayList<>();
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    public static int counter, adType, doneMode, launchFlag;
    private static Dialog loadingDialog;

    static {
        initDirs();
    }

    /** Names the folders under the current external storage (BaseUtils.initDirectories renews them). */
    static void initDirs() {
        File root = new File(Environment.getExternalStorageDirectory(), "MagiclyParticleVideo");
        // baseDir and saveDirectory are one File, and outputDir is the same as magicalDir, so
        // writes through either name land in one folder.
        baseDir = root;
        saveDirectory = root;
        cacheDir = new File(root, ".cache");
        mediaDir = new File(root, ".media");
        tempDir = new File(root, ".temp");
        themeDir = new File(root, ".download");
        magicalDir = new File(root, "Magical");
        outputDir = magicalDir;
        // This one sits outside the root, in the public Downloads folder.
        magicalVideoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MagicalVideo");
    }

    public static String getBasePath(Context context) {
        // The context is not read; the trailing separator lets a file name be appended directly.
        return baseDir.getAbsolutePath() + File.separator;
    }

    public static String fileNameFromUrl(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static String formatDuration(long ms) {
        // Prints hours and minutes only, with seconds dropped and hours not wrapped; 3725000 ms
        // gives 01:02.
        return String.format(Locale.US, "%02d:%02d", ms / 3600000, ms / 60000 % 60);
    }

    public static void refreshMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    /** The ad hook of a button; no ad fills, so it changes nothing on the view. */
    public static void prepareView(Activity activity, View view) {
    }

    public static void styleText(Context context, TextView view) {
        try {
            // A missing or unreadable font asset is logged, and the view keeps its current
            // typeface.
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontsub.ttf"));
        } catch (Exception e) {
            Log.e("AdLoader", "font", e);
        }
    }

    public static void init(Context context) {
    }

    public static void loadAds() {
    }

    public static void showLoading(Activity activity) {
        // Dismissing any earlier dialog first keeps the field from losing track of a dialog that
        // is still shown.
        hideLoading();
        loadingDialog = new Dialog(activity);
        loadingDialog.setContentView(R.layout.shared_dialog_loading);
        // The back key cannot close it, so hideLoading has to be called.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a later call starts fresh.
        loadingDialog = null;
    }
}
