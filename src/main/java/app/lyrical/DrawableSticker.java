/*
 * Draws a drawable as a sticker, sized by the drawable's intrinsic dimensions and placed by the
 * inherited sticker matrix.
 */
package app.lyrical;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A drawable drawn at its intrinsic size. */
public class DrawableSticker extends Sticker {
    public final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving before the concat keeps the sticker's matrix from reaching later drawing on this
        // canvas; restore undoes it.
        canvas.save();
        canvas.concat(matrix);
        // Bounds are reset on each draw, so the drawable fills its intrinsic size in the sticker's
        // own coordinates.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
