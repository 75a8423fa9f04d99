/*
 * Empty class with no members; SignalCollector keeps one as its source.
 */
package app.lyrical;

public class SignalSource {
}
