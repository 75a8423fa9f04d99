/*
 * Empty type that identifies an ad request in event callbacks.
 */
package app.lyrical;

public class AdRequestHandle {
}
