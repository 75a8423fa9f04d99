package app.lyrical;

import android.graphics.Bitmap;

/** What the face screens hand to each other: the style, the picked photo and the chosen face. */
public class FaceState {
    public static String styleRoot;
    public static String archivePath;
    public static Bitmap selectedBitmap;
    public static String defaultFacePath;
    public static String selectedFacePath;
    public static String fallbackFacePath;
    public static String lastError;
    public static boolean isProcessing;
}
