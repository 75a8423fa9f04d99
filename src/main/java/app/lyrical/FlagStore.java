package app.lyrical;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values set for flags, by flag name. */
public final class FlagStore {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    /** The value set for the flag, else its default. */
    @SuppressWarnings("unchecked")
    public <T> T get(Flag<T> flag) {
        Object value = values.get(flag.name);
        return value != null ? (T) value : flag.defaultValue;
    }

    public <T> void set(Flag<T> flag, T value) {
        values.put(flag.name, value);
    }
}
