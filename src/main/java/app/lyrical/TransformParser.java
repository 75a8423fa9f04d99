/*
 * Reads a transform JSON object into a Transform, storing each recognised key's keyframes under
 * that key's name.
 */
package app.lyrical;

import com.google.gson.stream.JsonToken;

public final class TransformParser {
    private static final JsonTokenReader.Options NAMES = JsonTokenReader.Options.of("a", "p", "s", "r", "rz", "o", "so", "eo", "sk", "sa");

    /** Reads the known transform keys as animated values; other keys are skipped. */
    public static Transform parse(JsonTokenReader reader, AnimationComposition composition) throws JsonReadException {
        Transform transform = new Transform();
        // The braces are consumed only when the reader sits at an object start, so the method also
        // works when the caller has already entered the object.
        boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
        if (isObject) {
            reader.beginObject();
        }
        while (reader.hasNext()) {
            int index = reader.selectName(NAMES);
            if (index < 0) {
                reader.skipValue();
            } else {
                // The selected index looks the key string back up in NAMES, and keyframes are
                // parsed with scale 1.
                transform.properties.put(NAMES.names.get(index), new AnimatableValue(KeyframesReader.parse(reader, composition, 1f)));
            }
        }
        if (isObject) {
            reader.endObject();
        }
        return transform;
    }
}
