/*
 * Shows a drawable scaled to fit and centred, with pinch zoom between 1x and 4x and one-finger
 * panning while zoomed. The image matrix has two parts: base, the fit-to-view transform that reset
 * rebuilds whenever the drawable or the view size changes, and zoom, the user's scale and pan
 * applied on top. Each gesture edits zoom and then calls apply, which clamps the result to the
 * view and sets base followed by zoom as the image matrix.
 */
package mv.mvmaster.mvbit.Whatsapp.Utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that fits its image and lets the user zoom it (1x to 4x) and pan it. */
public class YL_TouchImageView extends AppCompatImageView {
    /**
     * base maps drawable pixels to the fitted view rect, zoom acts after it in view coordinates,
     * and scale tracks zoom's total scale factor.
     */
    private final Matrix base = new Matrix(), zoom = new Matrix();
    private float scale = 1f, lastX, lastY;
    private ScaleGestureDetector detector;

    public YL_TouchImageView(Context context) {
        this(context, null);
    }

    public YL_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // Clamps the total scale to [1, 4] and keeps only the step still allowed: at scale
                // 3.5 a gesture factor of 1.5 gives min(4, 5.25) / 3.5 ≈ 1.14, which lands exactly
                // on 4.
                float factor = Math.max(1f, Math.min(4f, scale * gesture.getScaleFactor())) / scale;
                scale *= factor;
                zoom.postScale(factor, factor, gesture.getFocusX(), gesture.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    private void reset() {
        Drawable drawable = getDrawable();
        // When a superclass constructor calls setImageDrawable, this class's field initialisers
        // have not run yet, so zoom can still be null here.
        if (zoom == null) {
            return;
        }
        zoom.reset();
        scale = 1f;
        // Without a drawable size or a laid-out width, base keeps its old value and the matrix is
        // not reapplied.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            apply();
        }
    }

    /** Keeps the zoomed image over the view: no gap opens at an edge the image can cover. */
    private void apply() {
        Matrix matrix = new Matrix(base);
        matrix.postConcat(zoom);
        Drawable drawable = getDrawable();
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        // An image no wider than the view is centred; a wider one is shifted just enough to close
        // a gap at an edge. Example: view 1000 wide, image spanning 100 to 1300 gives min(0, -100)
        // + max(0, -300) = -100, which moves the left edge to 0.
        float dx = bounds.width() <= getWidth() ? getWidth() / 2f - bounds.centerX() : Math.min(0, -bounds.left) + Math.max(0, getWidth() - bounds.right);
        float dy = bounds.height() <= getHeight() ? getHeight() / 2f - bounds.centerY() : Math.min(0, -bounds.top) + Math.max(0, getHeight() - bounds.bottom);
        // The correction goes into zoom as well, so the next gesture starts from the clamped
        // position.
        zoom.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        detector.onTouchEvent(event);
        // Pans only when zoomed and not in the middle of a pinch; lastX and lastY are updated on
        // every event, including the down, so the first move is measured from the touch-down
        // point.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !detector.isInProgress() && scale > 1f) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            apply();
        }
        lastX = event.getX();
        lastY = event.getY();
        // While zoomed, the parent (such as a pager) is asked not to intercept, so a drag pans
        // instead of paging; at 1x the parent may intercept again.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }
}
