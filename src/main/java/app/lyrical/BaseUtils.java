package app.lyrical;

import android.content.Context;

/**
 * Folders, bitmaps and other helpers shared by the screens.
 */
public class BaseUtils {
    public static Context context;
}
