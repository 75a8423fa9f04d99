/*
 * Draws a text block over a drawable within the sticker's matrix. The sticker's size is the
 * drawable's intrinsic size, getTextHeightPixels measures how tall text would be at a trial size,
 * and draw paints the drawable into realBounds and then staticLayout centred vertically in
 * textRect. Nothing is drawn until staticLayout is set.
 */
package app.lyrical;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import mv.mvmaster.mvbit.R;

/** Text laid out over a background drawable; the editor sizes the text and builds the layout. */
public class TextSticker extends Sticker {
    public String text;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint outlinePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public Drawable drawable;
    public final Rect realBounds = new Rect(), textRect = new Rect();
    public float maxTextSize, minTextSize;
    public float lineSpacingMultiplier = 1f, lineSpacingExtra;
    public StaticLayout staticLayout;

    public TextSticker(Context context) {
        drawable = ContextCompat.getDrawable(context, R.drawable.tempdrawable);
        float density = context.getResources().getDisplayMetrics().density;
        // Size bounds scale with screen density: at density 2 they are 64 and 12 pixels.
        maxTextSize = 32 * density;
        minTextSize = 6 * density;
        textPaint.setTextSize(maxTextSize);
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public int getTextHeightPixels(CharSequence source, int width, float textSize) {
        // Measures with a copy of textPaint, so trying a size never changes the paint used for
        // drawing.
        TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(textSize);
        return new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true).getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (staticLayout == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        // Moves to textRect's left edge and up by half the layout height: a 100-pixel layout in a
        // textRect centred at y 300 starts at y 250.
        canvas.translate(textRect.left, textRect.centerY() - staticLayout.getHeight() / 2f);
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
