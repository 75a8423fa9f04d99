/*
 * Holds one shared list, EMPTY, whose size is always zero and which has no elements to return.
 */
package app.lyrical;

import java.util.AbstractList;

public final class ProtoLists {
    /** The shared empty, unmodifiable list. */
    @SuppressWarnings("rawtypes")
    public static final ProtoList EMPTY = new Empty();

    private static final class Empty extends AbstractList<Object> implements ProtoList<Object> {
        @Override
        public Object get(int index) {
            // With size zero every index is out of range, so get(0) throws too.
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }

        @Override
        public int size() {
            return 0;
        }
    }
}
