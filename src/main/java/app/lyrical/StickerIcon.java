/*
 * A circular handle centred on its public x and y, sized from its drawable; contains hit-tests it
 * and draw paints it there, and iconEvent holds what dragging it does.
 */
package app.lyrical;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A handle at one corner of the current sticker: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
public class StickerIcon {
    public final Drawable drawable;
    public final int position;
    public StickerIconEvent iconEvent;
    public float x, y;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public float getRadius() {
        // Half the drawable's larger intrinsic side.
        return Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }

    public boolean contains(float px, float py) {
        // The touch area is 1.5 times the drawn radius: a 48 px icon (radius 24) takes touches
        // within 36 px.
        return Math.hypot(px - x, py - y) <= getRadius() * 1.5f;
    }

    public void draw(Canvas canvas) {
        int r = (int) getRadius();
        drawable.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
        drawable.draw(canvas);
    }
}
