/*
 * Wraps a Details holder that carries one untyped value, fixed at construction.
 */
package app.lyrical;

public final class EventRecord {
    public final Details details;

    public EventRecord(Details details) {
        this.details = details;
    }

    public static final class Details {
        public final Object value;

        public Details(Object value) {
            this.value = value;
        }
    }
}
