/*
 * Draws and drives a two-thumb range selector: onDraw shades the area outside the thumbs, frames
 * the band between them and prints the start and end times, and onTouchEvent moves the nearer
 * thumb and reports each step to the listeners. Thumb positions come from outside through
 * setThumbValue and the shown times through setStartEndTime; the view never converts pixels to
 * time itself. initRange stores the width that caps the end thumb and announces both thumbs
 * through onCreate, so listeners must be added before it is called.
 */
package mv.mvmaster.mvbit.iknow.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The trimmer's timeline: a start and an end thumb (index 0 and 1) over the thumbnail strip, the
 * band between them and its times. Thumb values are pixels along the timeline from the left padding.
 */
public class RangeSeekBarView extends View {
    public interface OnRangeSeekBarListener {
        void onCreate(RangeSeekBarView view, int index, float value);

        void onSeek(RangeSeekBarView view, int index, float value);

        void onSeekStart(RangeSeekBarView view, int index, float value);

        void onSeekStop(RangeSeekBarView view, int index, float value);
    }

    private final List<OnRangeSeekBarListener> listeners = new ArrayList<>();
    /**
     * A drag keeps the dragged thumb between the other thumb and its bound; setThumbValue writes
     * any value as given.
     */
    private final float[] thumbs = new float[2];
    private final Paint shade = new Paint(), band = new Paint(), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;
    private long scaledWidth, startMs, endMs;
    /**
     * Index of the thumb being dragged, or -1 when no drag is active.
     */
    private int dragging = -1;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbWidth = 8 * density;
        shade.setColor(0x99000000);
        band.setColor(0xFFFFC107);
        text.setColor(0xFFFFFFFF);
        text.setTextSize(11 * density);
    }

    /**
     * Listeners receive each thumb's current value, start thumb first.
     */
    public void initRange(long durationMs, long scaledWidthPx) {
        scaledWidth = scaledWidthPx;
        for (int i = 0; i < 2; i++) {
            for (OnRangeSeekBarListener listener : listeners) {
                listener.onCreate(this, i, thumbs[i]);
            }
        }
    }

    public void setThumbValue(int index, float px) {
        thumbs[index] = px;
        invalidate();
    }

    public void updateLayout() {
        invalidate();
    }

    public void setStartEndTime(long start, long end) {
        startMs = start;
        endMs = end;
        invalidate();
    }

    public void addOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Thumb values are relative to the left padding, so both are offset by it to get view
        // coordinates.
        float left = getPaddingLeft() + thumbs[0], right = getPaddingLeft() + thumbs[1], h = getHeight();
        canvas.drawRect(0, 0, left, h, shade);
        canvas.drawRect(right, 0, getWidth(), h, shade);
        canvas.drawRect(left, 0, right, 3, band);
        canvas.drawRect(left, h - 3, right, h, band);
        // The start handle sits just left of the band and the end handle just right of it, so
        // neither covers the selected range.
        canvas.drawRect(left - thumbWidth, 0, left, h, band);
        canvas.drawRect(right, 0, right + thumbWidth, h, band);
        canvas.drawText(format(startMs), left + 4, text.getTextSize() + 4, text);
        canvas.drawText(format(endMs), right - text.measureText(format(endMs)) - 4, h - 8, text);
    }

    private static String format(long ms) {
        // Minutes do not wrap at 60: 3725000 ms gives 62:05.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - getPaddingLeft();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the nearer thumb, and a tie goes to the start thumb. When both thumbs sit
                // at the same spot, only the start thumb can be dragged, and only leftwards.
                dragging = Math.abs(x - thumbs[0]) <= Math.abs(x - thumbs[1]) ? 0 : 1;
                // A touch more than three thumb widths (24 dp) from that thumb is refused;
                // returning false on the down means the rest of this gesture is not delivered
                // here.
                if (Math.abs(x - thumbs[dragging]) > 3 * thumbWidth) {
                    dragging = -1;
                    return false;
                }
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeekStart(this, dragging, thumbs[dragging]);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    // The start thumb is capped by the end thumb, and the end thumb by scaledWidth
                    // or the padded content width, whichever is smaller: scaledWidth 900 with
                    // content 1000 gives a cap of 900.
                    float max = dragging == 0 ? thumbs[1] : Math.min(scaledWidth, getWidth() - getPaddingLeft() - getPaddingRight());
                    // The lower bound is 0 for the start thumb and the start thumb's value for the
                    // end thumb.
                    thumbs[dragging] = Math.max(dragging == 0 ? 0 : thumbs[0], Math.min(max, x));
                    for (OnRangeSeekBarListener listener : listeners) {
                        listener.onSeek(this, dragging, thumbs[dragging]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onSeekStop fires once for each accepted drag, on up or cancel.
                if (dragging >= 0) {
                    for (OnRangeSeekBarListener listener : listeners) {
                        listener.onSeekStop(this, dragging, thumbs[dragging]);
                    }
                }
                dragging = -1;
                return true;
        }
        return false;
    }
}
