package app.lyrical;

/** Loads a value asynchronously. */
public interface ProviderFactory<T> {
    CallbackFuture<T> load();
}
