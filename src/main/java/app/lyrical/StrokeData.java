/*
 * Wraps a list of PointF keyframes as an animatable point value by passing them straight to its
 * superclass constructor.
 */
package app.lyrical;

import android.graphics.PointF;

import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** An animated point. */
public class StrokeData extends AnimatablePointValue {
    public StrokeData(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }
}
