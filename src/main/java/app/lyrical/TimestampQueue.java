package app.lyrical;

import java.util.ArrayDeque;

/** Values queued by ascending timestamp. */
public final class TimestampQueue<T> {
    private final ArrayDeque<Long> times = new ArrayDeque<>();
    private final ArrayDeque<T> values = new ArrayDeque<>();

    /** A timestamp not after the last one starts the queue anew. */
    public synchronized void add(long timestamp, T value) {
        if (!times.isEmpty() && timestamp <= times.peekLast()) {
            times.clear();
            values.clear();
        }
        times.add(timestamp);
        values.add(value);
    }

    /** Removes the values up to timestamp and returns the last of them, or null. */
    public synchronized T pollFloor(long timestamp) {
        return poll(timestamp, true);
    }

    /** Removes the values up to the one closest to timestamp and returns it, or null. */
    public synchronized T poll(long timestamp) {
        return poll(timestamp, false);
    }

    private T poll(long timestamp, boolean onlyOlder) {
        T value = null;
        long previousDiff = Long.MAX_VALUE;
        while (!times.isEmpty()) {
            long diff = timestamp - times.peekFirst();
            if (diff < 0 && (onlyOlder || -diff >= previousDiff)) {
                break;
            }
            previousDiff = diff;
            times.poll();
            value = values.poll();
        }
        return value;
    }
}
