/*
 * Wraps the set of load-listener entries from the injected provider in a new AdLoadListenerSet
 * each time get is called.
 */
package app.lyrical;

import java.util.Set;

public final class SetProvider implements InstanceSource {
    public final InstanceProvider<Set<ListenerEntry<AdLoadListener>>> setProvider;

    public SetProvider(InstanceProvider<Set<ListenerEntry<AdLoadListener>>> source) {
        this.setProvider = source;
    }

    @Override
    public final Object get() {
        // Fetches the set on each get call rather than caching it, so each result reflects the
        // provider at that moment.
        Set<ListenerEntry<AdLoadListener>> set = this.setProvider.get();
        return new AdLoadListenerSet(set);
    }
}
