package app.lyrical;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/** Listeners, each with its executor; dispatch runs an action on each of them there. */
public class ListenerSet<T> {
    private final Map<T, Executor> listeners = new LinkedHashMap<>();

    public ListenerSet(Set<? extends ListenerEntry<T>> entries) {
        for (ListenerEntry<T> entry : entries) {
            addListener(entry.listener, entry.executor);
        }
    }

    public final synchronized void addListener(T listener, Executor executor) {
        listeners.put(listener, executor);
    }

    /** A listener that fails is logged; the others still get the event. */
    public final synchronized void dispatch(ListenerAction<T> action) {
        for (Map.Entry<T, Executor> entry : listeners.entrySet()) {
            T listener = entry.getKey();
            entry.getValue().execute(() -> {
                try {
                    action.invoke(listener);
                } catch (Throwable t) {
                    Log.w("ListenerSet", "Event dispatch failed", t);
                }
            });
        }
    }
}
