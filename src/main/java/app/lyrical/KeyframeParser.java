/*
 * Reads one animation keyframe from a JSON stream and builds its easing. For an animated keyframe,
 * parse reads the object's named fields. It picks a linear interpolator for hold frames or missing
 * control points, and otherwise builds a cubic path interpolator from the two control points.
 * Built interpolators are shared through a static cache of weak references keyed by a hash. A
 * non-animated input is read as one plain value. getCachedInterpolator creates the cache on first
 * use and must run before putCachedInterpolator; both lock on the class.
 */
package app.lyrical;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.collection.SparseArrayCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import java.lang.ref.WeakReference;

public class KeyframeParser {
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static SparseArrayCompat<WeakReference<Interpolator>> interpolatorCache;
    /**
     * Names match by index in this order: t is the start frame, s and e are the start and end
     * values, o and i are the out and in control points, h is the hold flag, and to and ti are the
     * path control points.
     */
    public static JsonTokenReader.Options NAMES = JsonTokenReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");

    /**
     * scale is passed to the value and point readers and also bounds the control point x values.
     * animated chooses between reading a keyframe object and reading a bare value.
     */
    public static <T> AnimationKeyframe<T> parse(JsonTokenReader reader, AnimationComposition composition, float scale, ValueParser<T> valueParser, boolean animated) throws JsonReadException {
        if (animated) {
            reader.beginObject();
            int hold = 0;
            PointF outControlPoint = null;
            PointF inControlPoint = null;
            T endValue = null;
            T startValue = null;
            PointF pathControlPoint1 = null;
            float startFrame = 0.0f;
            PointF pathControlPoint2 = null;
            while (reader.hasNext()) {
                // Unknown names reach the default branch, which skips their value so the reader
                // stays aligned on the next name.
                switch (reader.selectName(NAMES)) {
                    case 0:
                        startFrame = (float) reader.nextDouble();
                        continue;
                    case 1:
                        startValue = valueParser.parse(reader, scale);
                        continue;
                    case 2:
                        endValue = valueParser.parse(reader, scale);
                        continue;
                    case 3:
                        outControlPoint = JsonPoints.readPoint(reader, scale);
                        continue;
                    case 4:
                        inControlPoint = JsonPoints.readPoint(reader, scale);
                        continue;
                    case 5:
                        // Only the value 1 marks a hold; any other number leaves hold off.
                        hold = reader.nextInt() == 1 ? 1 : 0;
                        continue;
                    case 6:
                        pathControlPoint1 = JsonPoints.readPoint(reader, scale);
                        continue;
                    case 7:
                        pathControlPoint2 = JsonPoints.readPoint(reader, scale);
                        continue;
                    default:
                        reader.skipValue();
                        continue;
                }
            }
            reader.endObject();
            Interpolator interpolator;
            if (hold != 0) {
                // a hold keyframe keeps its start value until the next keyframe
                interpolator = LINEAR_INTERPOLATOR;
                endValue = startValue;
            } else if (outControlPoint == null || inControlPoint == null) {
                interpolator = LINEAR_INTERPOLATOR;
            } else {
                // x is clamped to plus or minus scale and y to plus or minus 100 before the path
                // is built. Example: with scale 1, an out point of (1.4, 250) becomes (1, 100).
                outControlPoint.x = RangeUtils.clamp(outControlPoint.x, -scale, scale);
                outControlPoint.y = RangeUtils.clamp(outControlPoint.y, -100.0f, 100.0f);
                inControlPoint.x = RangeUtils.clamp(inControlPoint.x, -scale, scale);
                inControlPoint.y = RangeUtils.clamp(inControlPoint.y, -100.0f, 100.0f);
                // The hash is taken after clamping and before dividing by scale, so equal clamped
                // points share one cache entry.
                int hash = HashUtils.hashFor(outControlPoint.x, outControlPoint.y, inControlPoint.x, inControlPoint.y);
                WeakReference<Interpolator> cachedInterpolator = getCachedInterpolator(hash);
                if (cachedInterpolator != null) {
                    interpolator = cachedInterpolator.get();
                } else {
                    interpolator = null;
                }
                // Both a cache miss and a reference whose interpolator has been collected cause a
                // rebuild.
                if (cachedInterpolator == null || interpolator == null) {
                    // Dividing by scale brings the points into the unit square that a path
                    // interpolator works in. Example: scale 2 and out point (0.8, 0.4) give (0.4,
                    // 0.2).
                    outControlPoint.x /= scale;
                    outControlPoint.y /= scale;
                    inControlPoint.x /= scale;
                    inControlPoint.y /= scale;
                    try {
                        interpolator = PathInterpolatorCompat.create(outControlPoint.x, outControlPoint.y, inControlPoint.x, inControlPoint.y);
                    } catch (IllegalArgumentException e) {
                        // If the curve loops back, the out point's x is capped at 1, the in
                        // point's x is raised to 0, and the curve is built again. Any other
                        // IllegalArgumentException falls back to a new linear interpolator.
                        interpolator = e.getMessage().equals("The Path cannot loop back on itself.") ? PathInterpolatorCompat.create(Math.min(outControlPoint.x, 1.0f), outControlPoint.y, Math.max(inControlPoint.x, 0.0f), inControlPoint.y) : new LinearInterpolator();
                    }
                    try {
                        putCachedInterpolator(hash, new WeakReference<Interpolator>(interpolator));
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // caching is best effort
                    }
                }
            }
            // The path control points are set after construction. A hold keyframe reaches this
            // point with equal start and end values.
            AnimationKeyframe<T> keyframe = new AnimationKeyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
            keyframe.pathControlPoint1 = pathControlPoint1;
            keyframe.pathControlPoint2 = pathControlPoint2;
            return keyframe;
        }
        // A non-animated keyframe is a single value, read with the same scale.
        T value = valueParser.parse(reader, scale);
        return new AnimationKeyframe<>(value);
    }


    /**
     * Creates the cache with initial capacity 10 on the first lookup. Returns null on a miss.
     */
    public static WeakReference<Interpolator> getCachedInterpolator(int i) {
        WeakReference<Interpolator> weakReference;
        synchronized (KeyframeParser.class) {
            if (interpolatorCache == null) {
                interpolatorCache = new SparseArrayCompat<>(10);
            }
            weakReference = interpolatorCache.get(i, null);
        }
        return weakReference;
    }

    public static void putCachedInterpolator(int i, WeakReference<Interpolator> weakReference) {
        synchronized (KeyframeParser.class) {
            // parse always calls getCachedInterpolator first, which creates the cache this put
            // needs.
            interpolatorCache.put(i, weakReference);
        }
    }
}
