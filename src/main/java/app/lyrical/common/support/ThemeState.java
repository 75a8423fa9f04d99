package app.lyrical.common.support;

import android.graphics.Bitmap;

/** The particle image of the current theme and whether particles are held back. */
public class ThemeState {
    public static Bitmap previewBitmap;
    public static boolean suppressParticles;
}
