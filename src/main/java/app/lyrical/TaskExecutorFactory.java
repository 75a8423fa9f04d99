/*
 * Creates a new AsyncSourceAggregator on each get call. It uses the executor and the set of source
 * factories read from its two providers at that moment.
 */
package app.lyrical;

import java.util.Set;
import java.util.concurrent.Executor;

public final class TaskExecutorFactory<T> implements InstanceSource {
    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<Set<ProviderFactory<? extends AsyncSource<T>>>> factoriesProvider;

    public TaskExecutorFactory(InstanceProvider<Executor> executorProvider, InstanceProvider<Set<ProviderFactory<? extends AsyncSource<T>>>> factoriesProvider) {
        this.executorProvider = executorProvider;
        this.factoriesProvider = factoriesProvider;
    }

    @Override
    public final Object get() {
        // The set is passed as a raw Set, which drops its wildcard type so it fits the
        // aggregator's constructor. No element type is checked at this point.
        return new AsyncSourceAggregator<>(this.executorProvider.get(), (Set) this.factoriesProvider.get());
    }
}
