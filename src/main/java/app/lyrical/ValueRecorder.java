package app.lyrical;

/** Records a user property value set by an origin at a time. */
public interface ValueRecorder {
    void record(String origin, String name, Object value, long timestampMillis);
}
