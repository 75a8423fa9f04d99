package app.lyrical.common.core;

import android.widget.ImageView;

import app.lyrical.Lifecycle;

/** How a loaded image is fitted into its view. */
public class ImageTransform {
    public final ImageView.ScaleType scaleType;

    private ImageTransform(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public static ImageTransform centerCrop(Lifecycle lifecycle) {
        return new ImageTransform(ImageView.ScaleType.CENTER_CROP);
    }
}
