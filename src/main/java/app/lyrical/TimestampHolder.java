package app.lyrical;

/**
 * Mutable one-field holder. Ac4Extractor.read accepts one but never writes to it.
 */
public final class TimestampHolder {
    public long timestamp;
}
