/*
 * Parses a point given as a bare number, an array or an x/y object, scaling both coordinates. It
 * also offers firstValue for readers of single floats that may arrive wrapped in an array.
 */
package app.lyrical;

import android.graphics.PointF;

import com.google.gson.stream.JsonToken;

public final class JsonPoints {
    /**
     * The indexes match the switch in readPoint: 0 is x and 1 is y.
     */
    private static final JsonTokenReader.Options XY = JsonTokenReader.Options.of("x", "y");

    /** A number v as (v, v), an array [x, y, ...] or an object {"x": .., "y": ..}, times scale. */
    public static PointF readPoint(JsonTokenReader reader, float scale) throws JsonReadException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NUMBER) {
            float value = (float) reader.nextDouble() * scale;
            return new PointF(value, value);
        }
        if (token == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            // An array needs at least two numbers, and extra elements are skipped so endArray sees
            // the closing bracket. For example, [3, 4, 0] with scale 2 gives (6, 8).
            float x = (float) reader.nextDouble();
            float y = (float) reader.nextDouble();
            skipRest(reader);
            reader.endArray();
            return new PointF(x * scale, y * scale);
        }
        // Any other token, such as a string or null, is rejected.
        if (token != JsonToken.BEGIN_OBJECT) {
            throw new JsonReadException("Unknown point starts with " + token);
        }
        // A missing x or y key leaves that coordinate at 0.
        float x = 0f;
        float y = 0f;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(XY)) {
                case 0:
                    // A coordinate can itself be an array, and then only its first number is used.
                    x = firstValue(reader);
                    break;
                case 1:
                    y = firstValue(reader);
                    break;
                // Names that are not in XY come back as -1 and are skipped along with their
                // values.
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new PointF(x * scale, y * scale);
    }

    /** A number, or the first number of an array. */
    static float firstValue(JsonTokenReader reader) throws JsonReadException {
        if (reader.peek() != JsonToken.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        skipRest(reader);
        reader.endArray();
        return value;
    }

    /**
     * Consumes the remaining array elements, but the caller still has to close the array.
     */
    private static void skipRest(JsonTokenReader reader) throws JsonReadException {
        while (reader.hasNext()) {
            reader.skipValue();
        }
    }
}
