package app.lyrical;

import java.util.List;

/** A float animated by its keyframes. */
public final class AnimatableValue {
    public final List<AnimationKeyframe<Float>> keyframes;

    public AnimatableValue(List<AnimationKeyframe<Float>> keyframes) {
        this.keyframes = keyframes;
    }
}
