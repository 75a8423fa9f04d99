/*
 * Empty type for ad events, carrying no fields or behaviour.
 */
package app.lyrical;

public class AdEventData {
}
