/*
 * Shows a first-run hint over an activity. show() waits options.delay ms, then adds an Overlay to
 * the window's decor view. The Overlay takes its colours, sizes, typeface and texts from the
 * TutorialBuilder. It works out the target's rectangle on each draw and on each tap, and gives a
 * target tap to the TutorialListener.
 */
package app.lyrical.common.support;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Lays a dimmed overlay over the window with a circle around the target view and the hint text.
 * A tap on the target removes the overlay and tells the listener; a tap elsewhere removes it only
 * when the hint is cancelable.
 */
public class ShowcaseHelper {
    public static void show(Activity activity, TutorialBuilder options, TutorialListener listener) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Posting to the decor view runs the add on the UI thread after the delay. The finishing
        // check keeps the overlay off an activity that began closing in the meantime.
        decor.postDelayed(() -> {
            if (!activity.isFinishing()) {
                decor.addView(new Overlay(activity, options, listener));
            }
        }, options.delay);
    }

    static class Overlay extends View {
        final TutorialBuilder options;
        final TutorialListener listener;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The target view's bounds in this overlay's coordinates. locate() rewrites it.
         */
        final RectF target = new RectF();

        Overlay(Activity activity, TutorialBuilder options, TutorialListener listener) {
            super(activity);
            this.options = options;
            this.listener = listener;
        }

        /**
         * Colour options hold resource ids. 0 means unset and gives colour value 0, which is fully
         * transparent, without any resource lookup.
         */
        private int color(int res) {
            return res == 0 ? 0 : ContextCompat.getColor(getContext(), res);
        }

        /**
         * Subtracting the overlay's own window position from the target's gives the target in
         * overlay coordinates, so it matches the coordinates used for drawing and touch even when
         * the overlay does not start at the window origin.
         */
        private void locate() {
            int[] at = new int[2], me = new int[2];
            options.target.getLocationInWindow(at);
            getLocationInWindow(me);
            target.set(at[0] - me[0], at[1] - me[1], at[0] - me[0] + options.target.getWidth(), at[1] - me[1] + options.target.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            locate();
            // The radius is circleRadius dp in pixels, raised to half the target's width if that
            // is larger. For example, 44 dp at density 2 gives 88 px, and a 300 px wide target
            // raises it to 150.
            float density = getResources().getDisplayMetrics().density, radius = Math.max(options.circleRadius * density, target.width() / 2);
            // The focus colour's RGB is kept and its alpha forced to 0xB0 (176 of 255), so the
            // screen behind the dim layer stays partly visible.
            canvas.drawColor((color(options.focusColor) & 0xFFFFFF) | 0xB0000000);
            paint.setColor(color(options.backgroundColor));
            // This must follow setColor, which replaces the paint's alpha. The 0 to 1 fraction
            // becomes 0-255, so 0.96 gives 244.
            paint.setAlpha((int) (options.alpha * 255));
            // The outer disc has three times the radius. The circle drawn next at the plain radius
            // marks the target.
            canvas.drawCircle(target.centerX(), target.centerY(), radius * 3, paint);
            paint.setColor(color(options.circleColor));
            canvas.drawCircle(target.centerX(), target.centerY(), radius, paint);
            paint.setColor(color(options.textColor));
            paint.setTypeface(options.typeface);
            // The first text baseline goes three radii above the target when the target's top lies
            // in the lower half of the overlay, and otherwise two radii below its bottom.
            float y = target.top > getHeight() / 2f ? target.top - radius * 3 : target.bottom + radius * 2;
            paint.setTextSize(options.textSize * density);
            canvas.drawText(options.title, 16 * density, y, paint);
            paint.setTextSize(options.titleSize * density);
            // Both lines start 16 dp from the left. The second baseline sits 1.4 × textSize dp
            // below the first.
            canvas.drawText(options.description, 16 * density, y + options.textSize * density * 1.4f, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the finger lifting is acted on, and the rectangle is found again first in case
            // the target has moved.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                locate();
                // A lift inside the target always closes the overlay and passes the target to the
                // listener. Outside it, the overlay closes only when focusable is set, and
                // otherwise stays up.
                if (target.contains(event.getX(), event.getY())) {
                    ((ViewGroup) getParent()).removeView(this);
                    listener.onTargetClick(options.target);
                } else if (options.focusable) {
                    ((ViewGroup) getParent()).removeView(this);
                }
            }
            // Each touch that reaches the overlay is consumed, so views beneath it do not get it.
            return true;
        }
    }
}
