/*
 * Adds nothing to StreamBase; it is only a final, concrete subtype of it.
 */
package app.lyrical;

public final class StreamExtractor extends StreamBase {
}
