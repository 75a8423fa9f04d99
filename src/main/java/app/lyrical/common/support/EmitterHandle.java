/*
 * Each particle is a float array of x, y, fall speed in pixels per frame and colour index. step
 * adds one with a one-in-four chance, moves all down, drops those past the bottom and invalidates
 * so onDraw paints them. The one-second animator repeats without end, calling step on each frame
 * until stop cancels it and detaches the view; nothing here starts it.
 */
package app.lyrical.common.support;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A running particle rain: particles fall from the top, drawn with ThemeState.previewBitmap (small
 * circles when there is none) in the emitter's colours. None is spawned while
 * ThemeState.suppressParticles is set.
 */
public class EmitterHandle extends View {
    final ViewGroup container;
    final int[] colors;
    final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    final List<float[]> particles = new ArrayList<>();
    final Random random = new Random();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF rect = new RectF();

    public EmitterHandle(ViewGroup container, int[] colors) {
        super(container.getContext());
        this.container = container;
        this.colors = colors;
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> step());
    }

    /** One display frame of the rain; the animator calls it, and a renderer that draws its own frames. */
    public void step() {
        // Particle size is 12 dp, so 24 pixels at density 2; new particles start one size above
        // the top so they slide in.
        float size = 12 * getResources().getDisplayMetrics().density;
        if (!ThemeState.suppressParticles && getWidth() > 0 && random.nextInt(4) == 0) {
            // Speed ranges from 2 to 6 pixels per frame, and the colour index is stored as a float
            // and cast back in onDraw.
            particles.add(new float[]{random.nextFloat() * getWidth(), -size, 2 + random.nextFloat() * 4, random.nextInt(colors.length)});
        }
        // Iterates backwards so removing a particle does not skip the next one.
        for (int i = particles.size() - 1; i >= 0; i--) {
            float[] p = particles.get(i);
            p[1] += p[2];
            if (p[1] > getHeight()) {
                particles.remove(i);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = 12 * getResources().getDisplayMetrics().density;
        for (float[] p : particles) {
            int color = colors[(int) p[3]];
            if (ThemeState.previewBitmap != null) {
                // Multiply tints the shared bitmap by the particle's colour; without a bitmap,
                // circles of radius size / 3 are drawn instead.
                paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                rect.set(p[0], p[1], p[0] + size, p[1] + size);
                canvas.drawBitmap(ThemeState.previewBitmap, null, rect, paint);
            } else {
                paint.setColorFilter(null);
                paint.setColor(color);
                canvas.drawCircle(p[0], p[1], size / 3, paint);
            }
        }
    }

    public void stop() {
        animator.cancel();
        container.removeView(this);
    }
}
