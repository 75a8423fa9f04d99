/*
 * Parses an animated float into a keyframe list. A bare value gives one static keyframe. Otherwise
 * the object's "k" entry is read as a single keyframe, a static array of numbers, or an array of
 * keyframes, and then consecutive keyframes are linked so that each ends where the next begins.
 */
package app.lyrical;

import com.google.gson.stream.JsonToken;

import java.util.ArrayList;
import java.util.List;

/** Reads an animated float {"k": value | [numbers] | [keyframes]} into linked keyframes. */
public final class KeyframesReader {
    /**
     * Shared with KeyframeParser; a value wrapped in an array yields its first number, times
     * scale.
     */
    static final ValueParser<Float> FLOAT = (reader, scale) -> JsonPoints.firstValue(reader) * scale;
    private static final JsonTokenReader.Options K = JsonTokenReader.Options.of("k");

    public static List<AnimationKeyframe<Float>> parse(JsonTokenReader reader, AnimationComposition composition, float scale) throws JsonReadException {
        List<AnimationKeyframe<Float>> keyframes = new ArrayList<>();
        // A value that is not an object, such as a plain number, becomes one keyframe with no
        // animation.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            keyframes.add(new AnimationKeyframe<>(FLOAT.parse(reader, scale)));
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(K) != 0) {
                reader.skipValue();
            } else if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                // A k that is not an array is handed whole to KeyframeParser as a single keyframe.
                keyframes.add(KeyframeParser.parse(reader, composition, scale, FLOAT, false));
            } else {
                reader.beginArray();
                // A leading number marks a static array. For [5, 7], only 5 times scale is kept
                // and the rest is skipped.
                if (reader.peek() == JsonToken.NUMBER) {
                    keyframes.add(new AnimationKeyframe<>((float) reader.nextDouble() * scale));
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(KeyframeParser.parse(reader, composition, scale, FLOAT, true));
                    }
                }
                reader.endArray();
            }
        }
        reader.endObject();
        // Each keyframe's end frame becomes the next keyframe's start frame, and a missing end
        // value takes the next start value. For starts at 0 and 10, the first keyframe ends at 10,
        // and the last keyframe keeps its own end.
        for (int i = 0; i < keyframes.size() - 1; i++) {
            AnimationKeyframe<Float> keyframe = keyframes.get(i);
            AnimationKeyframe<Float> next = keyframes.get(i + 1);
            keyframe.endFrame = next.startFrame;
            if (keyframe.endValue == null) {
                keyframe.endValue = next.startValue;
            }
        }
        return keyframes;
    }
}
