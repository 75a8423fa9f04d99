/*
 * Declares an empty interface with no methods.
 */
package app.lyrical;

public interface Marker {
}
