/*
 * Rejects a null or empty string with IllegalArgumentException; a whitespace-only string passes.
 */
package app.lyrical;

public final class Checks {
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
