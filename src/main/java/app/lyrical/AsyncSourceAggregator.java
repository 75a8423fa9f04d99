package app.lyrical;

import java.util.Set;
import java.util.concurrent.Executor;

/** The factories whose loaded sources are applied to one target, on the executor. */
public final class AsyncSourceAggregator<T> {
    public final Executor executor;
    public final Set<ProviderFactory<? extends AsyncSource<T>>> factories;

    public AsyncSourceAggregator(Executor executor, Set<ProviderFactory<? extends AsyncSource<T>>> factories) {
        this.executor = executor;
        this.factories = factories;
    }
}
