package app.lyrical;

/**
 * Marker interface without members.
 */
public interface Tagged {
}
