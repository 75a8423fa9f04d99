package app.lyrical.video.support;

/** A callback with two results. */
public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}
