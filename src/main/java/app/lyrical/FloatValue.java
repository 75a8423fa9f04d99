/*
 * A float value animated over Lottie keyframes, adding nothing to AnimatableFloatValue.
 */
package app.lyrical;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class FloatValue extends AnimatableFloatValue {
    public FloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }
}
