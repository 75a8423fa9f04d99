package app.common.support.util;

import android.content.Context;

/**
 * Holds the context whose storage permission the Application checks before it scans the photos.
 */
public class StoragePermissionChecker {
    public Context context;

    public StoragePermissionChecker(Context context) {
        this.context = context;
    }
}
