/*
 * Declares no methods, so any type can implement it as a marker.
 */
package app.lyrical;

public interface MessageOrBuilder {
}
