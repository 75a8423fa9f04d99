package app.lyrical;

/**
 * Mutable one-field holder. AdtsExtractor.read accepts one but never writes to it.
 */
public final class TimestampHolder {
    public long timestamp;
}
