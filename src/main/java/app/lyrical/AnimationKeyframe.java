/*
 * Holds one keyframe: a value over a frame range, with an optional interpolator and path control
 * points, all in public fields.
 */
package app.lyrical;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/** A value from startFrame to endFrame; a static keyframe (no interpolator) holds one value always. */
public final class AnimationKeyframe<T> {
    public final AnimationComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;
    public PointF pathControlPoint1;
    public PointF pathControlPoint2;

    public AnimationKeyframe(AnimationComposition composition, T startValue, T endValue, Interpolator interpolator,
            float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public AnimationKeyframe(T value) {
        // Start and end are the same value; Float.MIN_VALUE is the smallest positive float, so the
        // range starts just above 0 and runs to Float.MAX_VALUE.
        this(null, value, value, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }
}
