/*
 * Supplies one flag value as an untyped object on request.
 */
package app.lyrical;

public interface FlagValueSource {
    Object read();
}
