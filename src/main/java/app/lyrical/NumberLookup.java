package app.lyrical;

import java.util.HashMap;
import java.util.Map;

/** Enum constants by their numbers. */
public final class NumberLookup<E> {
    private final Map<Integer, E> constants = new HashMap<>();

    public NumberLookup<E> put(int number, E constant) {
        constants.put(number, constant);
        return this;
    }

    /** The constant of that number, or null. */
    public E forNumber(int number) {
        return constants.get(number);
    }
}
