package com.github.naz013.colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Stand-in for naz013's ColorSlider: a row of colour cells; touching one selects it and tells the listener. */
public class ColorSlider extends View {
    private static final int[] COLORS = {0xFFFFFFFF, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
            0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectorColor = 0xFFFFFFFF;
    private int selected = -1;
    private OnColorSelectedListener listener;

    /**
     * This stub reads no attributes, so its palette is always the fixed COLORS above; the
     * library's slider can also take its colours from XML attributes such as cs_colors.
     */
    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectorColor(int color) {
        selectorColor = color;
        invalidate();
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COLORS.length, h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * cell, i == selected ? 0 : h / 4, (i + 1) * cell, i == selected ? h : h * 3 / 4, paint);
        }
        if (selected >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2, cell / 8));
            paint.setColor(selectorColor);
            canvas.drawRect(selected * cell, 0, (selected + 1) * cell, h, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && getWidth() > 0) {
            int i = Math.max(0, Math.min(COLORS.length - 1, (int) (event.getX() * COLORS.length / getWidth())));
            if (i != selected) {
                selected = i;
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(i, COLORS[i]);
                }
            }
        }
        return true;
    }

    public interface OnColorSelectedListener {
        void onColorChanged(int position, int color);
    }
}
