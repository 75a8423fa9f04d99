package shared.core.lib.common;

/** A playback failure, reported through PlayerApi.Listener.onPlayerError. */
public class PlayerError extends Exception {
    public PlayerError(String message, Throwable cause) {
        super(message, cause);
    }
}
