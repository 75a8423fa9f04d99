/*
 * Parses a value of type T from a JSON reader, given a float scale.
 */
package app.lyrical;

public interface ValueParser<T> {
    T parse(JsonTokenReader reader, float scale) throws JsonReadException;
}
