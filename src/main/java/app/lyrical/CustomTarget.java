package app.lyrical;

/** Receives a loaded image on the main thread instead of a view. */
public abstract class CustomTarget<T> {
    public abstract void onResourceReady(T resource);

    public abstract void onLoadFailed();
}
