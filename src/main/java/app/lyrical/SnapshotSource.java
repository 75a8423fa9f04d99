package app.lyrical;

/** The source a Snapshot was taken from. */
public abstract class SnapshotSource {
}
