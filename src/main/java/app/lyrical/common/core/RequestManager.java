/*
 * Creates image requests for one context: load returns a Drawable request already given its model,
 * while asBitmap returns a Bitmap request with no model yet. The boolean passed is false for
 * drawables, true for bitmaps.
 */
package app.lyrical.common.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.lyrical.ImageRequest;

/** Starts image requests for one context. */
public class RequestManager {
    private final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public ImageRequest<Drawable> load(Object model) {
        return new ImageRequest<Drawable>(context, false).load(model);
    }

    public ImageRequest<Bitmap> asBitmap() {
        return new ImageRequest<>(context, true);
    }
}
