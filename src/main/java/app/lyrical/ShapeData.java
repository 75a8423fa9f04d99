/*
 * Gradient colour keyframes handed straight to Lottie's AnimatableGradientColorValue, adding no
 * behaviour of its own.
 */
package app.lyrical;

import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Animated gradient colours. */
public class ShapeData extends AnimatableGradientColorValue {
    public ShapeData(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
    }
}
