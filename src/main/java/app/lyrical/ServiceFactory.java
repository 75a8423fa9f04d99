/*
 * Builds a new SignalCollector each time get is called, using seven providers that were stored at
 * construction. Each provider is asked for its instance only at that moment. Whether two
 * collectors share an instance therefore depends on the providers, not on this class. The static
 * create method is just a shorthand for the constructor.
 */
package app.lyrical;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements InstanceSource {
    /**
     * The fields hold providers, not values, so nothing is built until get runs.
     */
    public final InstanceProvider<SignalSource> signalSourceProvider;
    public final InstanceProvider<ScheduledExecutorService> executorProvider;
    public final InstanceProvider<String> nameProvider;
    public final InstanceProvider<SessionConfig> configProvider;
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<ClientInfo> clientInfoProvider;
    public final InstanceProvider<RequestTracker> trackerProvider;

    public ServiceFactory(InstanceProvider<SignalSource> signalSourceProvider, InstanceProvider<ScheduledExecutorService> executorProvider, InstanceProvider<String> nameProvider, InstanceProvider<SessionConfig> configProvider, InstanceProvider<Context> contextProvider, InstanceProvider<ClientInfo> clientInfoProvider, InstanceProvider<RequestTracker> trackerProvider) {
        this.signalSourceProvider = signalSourceProvider;
        this.executorProvider = executorProvider;
        this.nameProvider = nameProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.clientInfoProvider = clientInfoProvider;
        this.trackerProvider = trackerProvider;
    }

    public static ServiceFactory create(InstanceProvider<SignalSource> signalSourceProvider, InstanceProvider<ScheduledExecutorService> executorProvider, InstanceProvider<String> nameProvider, InstanceProvider<SessionConfig> configProvider, InstanceProvider<Context> contextProvider, InstanceProvider<ClientInfo> clientInfoProvider, InstanceProvider<RequestTracker> trackerProvider) {
        return new ServiceFactory(signalSourceProvider, executorProvider, nameProvider, configProvider, contextProvider, clientInfoProvider, trackerProvider);
    }

    @Override
    public final Object get() {
        // The providers are called left to right in the order of SignalCollector's constructor
        // parameters. Any side effect of one provider therefore happens before the next one is
        // called.
        return new SignalCollector(this.signalSourceProvider.get(), this.executorProvider.get(), this.nameProvider.get(), this.configProvider.get(), this.contextProvider.get(), this.clientInfoProvider.get(), this.trackerProvider.get());
    }
}
