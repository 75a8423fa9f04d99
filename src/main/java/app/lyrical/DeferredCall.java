/*
 * Captures the arguments for one owner.record call so it can be run later as a Runnable, for
 * example on another thread or after a delay.
 */
package app.lyrical;

public final class DeferredCall implements Runnable {
    public final ValueRecorder owner;
    public final String key;
    public final String name;
    public final Object value;
    public final long timestamp;

    public DeferredCall(ValueRecorder owner, String key, String name, Object value, long timestamp) {
        this.owner = owner;
        this.key = key;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // The timestamp is the one captured at construction, not the time run executes.
        owner.record(key, name, value, timestamp);
    }
}
