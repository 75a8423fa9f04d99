package app.lyrical;

import android.content.Context;

import app.lyrical.common.core.RequestManager;

/**
 * Loads images into views: decoding runs off the main thread, the result is set on it.
 */
public class ImageLoader {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
