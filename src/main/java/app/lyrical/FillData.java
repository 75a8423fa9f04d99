/*
 * An integer value animated over Lottie keyframes; all its behaviour comes from
 * AnimatableIntegerValue.
 */
package app.lyrical;

import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animated opacity. */
public class FillData extends AnimatableIntegerValue {
    public FillData(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }
}
