/*
 * Keeps a player's listeners, each wrapped in a holder whose equality is by listener identity;
 * VideoPlayer walks this list to notify them.
 */
package shared.core.lib.common;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds a player's listeners; the player tells each of them its state changes. */
public abstract class PlayerBase {
    /**
     * A copy-on-write list lets the posted notification loops walk a snapshot, so a listener added
     * or removed during delivery does not disturb them.
     */
    public final CopyOnWriteArrayList<ListenerHolder> listeners = new CopyOnWriteArrayList<>();

    public static final class ListenerHolder {
        public final PlayerApi.Listener listener;

        public ListenerHolder(PlayerApi.Listener listener) {
            this.listener = listener;
        }

        @Override
        public boolean equals(Object other) {
            // Identity comparison means removing new ListenerHolder(l) drops the holder of that
            // very object, even when the listener's class overrides equals. identityHashCode keeps
            // the hash consistent with this.
            return other instanceof ListenerHolder && ((ListenerHolder) other).listener == listener;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener);
        }
    }
}
