/*
 * Keeps stickers in a list drawn in order, so the last one is on top; one current sticker gets a
 * border and handles. A touch-down picks a handle or the topmost sticker under the finger and
 * records its matrix, a pivot, and the finger's distance and angle from it. Later moves rebuild
 * the matrix from that record: mode 1 drags, mode 2 pinch-zooms and rotates, and mode 3 passes
 * events to the handle. Intercepting down events that hit something takes the gesture away from
 * child views.
 */
package mv.mvmaster.mvbit.VIews.Lyricalsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.lyrical.Sticker;
import app.lyrical.StickerIcon;

/**
 * Holds stickers over a photo: a drag moves the touched sticker, two fingers zoom and rotate it,
 * and the corner handles of the current sticker run their events. Locked, it takes no touch and
 * draws the stickers alone, without border or handles.
 */
public class LyricalStickerView extends FrameLayout {
    /**
     * Index 0 is drawn at the bottom; a touched sticker is moved to the end so it both draws and
     * hit-tests on top.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    public Sticker currentSticker;
    private List<StickerIcon> icons = new ArrayList<>();
    private boolean locked, constrained;
    private StickerIcon currentIcon;
    /**
     * 0 idle, 1 drag, 2 two-finger zoom and rotate, 3 handle event.
     */
    private int mode;
    /**
     * The sticker's matrix at the start of the gesture. Each move starts again from it, so deltas
     * never accumulate.
     */
    private final Matrix downMatrix = new Matrix();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The touch-down point, the pivot, and the pivot-to-finger distance and angle recorded when
     * the gesture starts.
     */
    private float downX, downY, oldDistance, oldRotation, midX, midY;

    public LyricalStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2f);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void addSticker(Sticker sticker) {
        addStickerAt(sticker, 1);
    }

    /** Position 1 centres the sticker; 2 top, 4 bottom, 8 left and 16 right move it to that edge. */
    public void addStickerAt(Sticker sticker, int position) {
        // Before layout the size is 0, so the add is retried once layout has run, through post.
        if (getWidth() == 0 || getHeight() == 0) {
            post(() -> addStickerAt(sticker, position));
            return;
        }
        // Fits the sticker into half the view and never enlarges it. A 400x200 sticker in a
        // 600x600 view gets min(1, min(1.5, 3) / 2) = 0.75, so it becomes 300x150.
        float scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2f);
        float w = sticker.getWidth() * scale, h = sticker.getHeight() * scale;
        // Left wins over right, and top over bottom, when both bits are set. Centred, a 300 px
        // wide sticker in a 600 px view starts at x 150.
        float x = (position & 8) != 0 ? 0 : (position & 16) != 0 ? getWidth() - w : (getWidth() - w) / 2;
        float y = (position & 2) != 0 ? 0 : (position & 4) != 0 ? getHeight() - h : (getHeight() - h) / 2;
        // setScale replaces any earlier matrix, and the translation is then applied in view
        // coordinates.
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate(x, y);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    public void flipCurrentSticker() {
        if (currentSticker != null) {
            // preScale mirrors in the sticker's own coordinates about its centre, so it flips in
            // place whatever its rotation.
            currentSticker.matrix.preScale(-1f, 1f, currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f);
            invalidate();
        }
    }

    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        // Requiring oldDistance above 0 avoids dividing by zero when the gesture began exactly at
        // the pivot.
        if (currentSticker != null && oldDistance > 0) {
            currentSticker.matrix.set(downMatrix);
            // Scale is the first pointer's distance from the pivot over the starting distance, and
            // rotation is the change in its angle, both about the pivot. A finger moving from 50
            // to 100 px out doubles the size.
            currentSticker.matrix.postScale(distance(event.getX(), event.getY()) / oldDistance, distance(event.getX(), event.getY()) / oldDistance, midX, midY);
            currentSticker.matrix.postRotate(rotation(event.getX(), event.getY()) - oldRotation, midX, midY);
            invalidate();
        }
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - midX, y - midY);
    }

    private float rotation(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - midY, x - midX));
    }

    /** Puts each handle on its corner of the current sticker and returns the corners. */
    private float[] placeIcons() {
        // Corners come as x,y pairs, and a handle at position k takes p[2k] and p[2k+1]. With the
        // 8 values the border uses, positions 0 to 3 address the four corners.
        float[] p = currentSticker.getMappedBoundPoints();
        for (StickerIcon icon : icons) {
            icon.x = p[icon.position * 2];
            icon.y = p[icon.position * 2 + 1];
        }
        return p;
    }

    private StickerIcon findIcon(float x, float y) {
        if (currentSticker != null) {
            // Handles are placed first so the hit test uses the sticker's current corners.
            placeIcons();
            for (StickerIcon icon : icons) {
                if (icon.contains(x, y)) {
                    return icon;
                }
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        // Searching from the end means that where stickers overlap, the one drawn on top wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null) {
            return;
        }
        float[] p = placeIcons();
        // Joins corners 0-1, 0-2, 1-3 and 2-3, so 0 and 3 are opposite corners and the four lines
        // trace the outline.
        canvas.drawLine(p[0], p[1], p[2], p[3], border);
        canvas.drawLine(p[0], p[1], p[4], p[5], border);
        canvas.drawLine(p[2], p[3], p[6], p[7], border);
        canvas.drawLine(p[4], p[5], p[6], p[7], border);
        for (StickerIcon icon : icons) {
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!locked && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Claiming a down that hits a handle or sticker sends the rest of the gesture to
            // onTouchEvent instead of to children; other downs fall through.
            return findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                currentIcon = findIcon(x, y);
                if (currentIcon == null) {
                    // A miss clears the selection, and returning false drops the rest of this
                    // gesture.
                    currentSticker = findSticker(x, y);
                    if (currentSticker == null) {
                        invalidate();
                        return false;
                    }
                    // Moving the sticker to the end raises it above the others.
                    stickers.remove(currentSticker);
                    stickers.add(currentSticker);
                }
                // After a handle hit, the current sticker is kept, because findIcon only finds
                // handles when one exists.
                mode = currentIcon == null ? 1 : 3;
                downMatrix.set(currentSticker.matrix);
                // The pivot is the sticker's centre, so a one-finger handle drag measures distance
                // and angle from it, which zoomAndRotateCurrentSticker reuses.
                float[] center = currentSticker.getMappedCenter();
                midX = center[0];
                midY = center[1];
                oldDistance = distance(x, y);
                oldRotation = rotation(x, y);
                if (currentIcon != null && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionDown(this, event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to mode 2, pivoting on the midpoint between the fingers
                // and measuring the second finger from it.
                if (currentSticker != null && event.getPointerCount() >= 2) {
                    mode = 2;
                    downMatrix.set(currentSticker.matrix);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    oldDistance = distance(event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(1), event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(x - downX, y - downY);
                    constrain();
                } else if (mode == 2 && event.getPointerCount() >= 2) {
                    float mx = (event.getX(0) + event.getX(1)) / 2, my = (event.getY(0) + event.getY(1)) / 2;
                    currentSticker.matrix.set(downMatrix);
                    // The second finger's offset from the current midpoint, moved to the starting
                    // midpoint, gives scale and angle about the fixed pivot. The last translation
                    // then follows the midpoint. Fingers spreading from 100 to 200 px apart double
                    // the size.
                    currentSticker.matrix.postScale(distance(event.getX(1) - mx + midX, event.getY(1) - my + midY) / oldDistance,
                            distance(event.getX(1) - mx + midX, event.getY(1) - my + midY) / oldDistance, midX, midY);
                    currentSticker.matrix.postRotate(rotation(event.getX(1) - mx + midX, event.getY(1) - my + midY) - oldRotation, midX, midY);
                    currentSticker.matrix.postTranslate(mx - midX, my - midY);
                } else if (mode == 3 && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mode == 3 && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                }
                // The current sticker stays selected after the gesture; only the mode and the
                // handle are cleared.
                mode = 0;
                currentIcon = null;
                invalidate();
                break;
            // Other actions, such as one of two fingers lifting, leave the mode unchanged. In mode
            // 2 with one pointer left, moves then do nothing until the last finger is up.
            default:
        }
        return true;
    }

    /** Keeps the centre of the current sticker inside the view. */
    private void constrain() {
        // Applies only to dragging: a centre at x -30 in a 600 px wide view is moved 30 px right.
        if (constrained) {
            float[] c = currentSticker.getMappedCenter();
            currentSticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), c[0])) - c[0], Math.max(0, Math.min(getHeight(), c[1])) - c[1]);
        }
    }
}
