package app.lyrical.core.util;

import android.os.Environment;

import java.io.File;

/** The face render's folders under <external storage>/Android. */
public class PathUtils {
    public static String rootPath = root();

    private static String root() {
        return Environment.getExternalStorageDirectory() + "/Android";
    }

    /** The folder of an unpacked style; rootPath is taken again, so it follows the storage in use. */
    public static String resolveDir(String rel) {
        rootPath = root();
        new File(rootPath, "output_temp").mkdirs();
        return rootPath + "/.tempfold/" + rel;
    }

    public static String getCmdDir() {
        return rootPath + "/.cmd";
    }

    public static String getBaseDir() {
        return rootPath + "/.base";
    }

    /** Makes the work folders again after a clean-up. */
    public static void clearTempDir() {
        new File(getCmdDir()).mkdirs();
        new File(getBaseDir()).mkdirs();
        new File(rootPath, "output_temp").mkdirs();
    }
}
