package app.lyrical;

import android.content.res.Resources;

public final class Codecs {
    /** An animated float; isDp scales it by the screen density. */
    public static AnimatableValue parseValue(JsonTokenReader reader, AnimationComposition composition, boolean isDp) throws JsonReadException {
        float scale = isDp ? Resources.getSystem().getDisplayMetrics().density : 1f;
        return new AnimatableValue(KeyframesReader.parse(reader, composition, scale));
    }
}
