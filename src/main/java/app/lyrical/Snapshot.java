/*
 * Immutable value holding a SnapshotSource, an index and a timeUs value.
 */
package app.lyrical;

public final class Snapshot {
    public final int index;
    public final SnapshotSource source;
    public final long timeUs;

    public Snapshot(SnapshotSource source, int index, long timeUs) {
        this.source = source;
        this.index = index;
        this.timeUs = timeUs;
    }
}
