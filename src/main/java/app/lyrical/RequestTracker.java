/*
 * Empty class with no members; SignalCollector keeps one as a field.
 */
package app.lyrical;

public class RequestTracker {
}
