package app.lyrical;

/** A request ready to run. */
public interface Call {
    void enqueue(Callback callback);
}
