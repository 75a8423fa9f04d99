/*
 * Shows bitmap in an ImageView, either unchanged or, when blurEnabled is set, as a blurred
 * downscaled copy. The blur is separable: one pass along rows into a scratch array, then one down
 * columns back again, both using radius.
 */
package app.lyrical;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a blurred copy of a bitmap into a view: a stack blur (triangle weights) of a copy scaled
 * down to at most 200 px across.
 */
public class BlurImageHelper {
    public Bitmap bitmap;
    public boolean blurEnabled;
    private int radius = 1;

    public BlurImageHelper(Context context) {
    }

    /** 1 to 25. */
    public void setRadius(float radius) {
        this.radius = Math.max(1, Math.min(25, Math.round(radius)));
    }

    public void applyTo(ImageView view) {
        if (bitmap == null) {
            return;
        }
        if (!blurEnabled) {
            view.setImageBitmap(bitmap);
            return;
        }
        // E.g. a 1000x500 bitmap gives scale 0.2 and a 200x100 copy. copy makes the copy mutable,
        // so setPixels works and the original stays untouched.
        float scale = Math.min(1f, 200f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true).copy(Bitmap.Config.ARGB_8888, true);
        int w = small.getWidth(), h = small.getHeight();
        int[] pixels = new int[w * h], pass = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, pass, w, h, w, 1);
        // Here the roles swap: lines are columns w pixels apart, and it reads pass and writes back
        // into pixels.
        blur(pass, pixels, h, w, 1, w);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        view.setImageBitmap(small);
    }

    /** Blurs each line of n pixels (step apart) into dst; lines start stride apart. */
    private void blur(int[] src, int[] dst, int n, int lines, int stride, int step) {
        // The triangle weights sum to (radius+1)^2, e.g. radius 2 gives 1+2+3+2+1 = 9, so each
        // channel becomes a weighted mean.
        int total = (radius + 1) * (radius + 1);
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < n; i++) {
                long a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Neighbours past either end of the line clamp to the edge pixel.
                    int p = src[line * stride + Math.min(n - 1, Math.max(0, i + k)) * step];
                    int weight = radius + 1 - Math.abs(k);
                    // >>> keeps alpha unsigned; the other channels are masked to 0..255.
                    a += (p >>> 24) * weight;
                    r += (p >> 16 & 255) * weight;
                    g += (p >> 8 & 255) * weight;
                    b += (p & 255) * weight;
                }
                dst[line * stride + i * step] = (int) (a / total) << 24 | (int) (r / total) << 16
                        | (int) (g / total) << 8 | (int) (b / total);
            }
        }
    }
}
