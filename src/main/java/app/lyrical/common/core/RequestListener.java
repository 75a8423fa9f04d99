package app.lyrical.common.core;

/** Told on the main thread how a request ended; returning true keeps the result off the view. */
public interface RequestListener<T> {
    boolean onLoadFailed(Exception e);

    boolean onResourceReady(T resource);
}
