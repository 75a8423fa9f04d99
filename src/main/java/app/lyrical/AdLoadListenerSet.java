package app.lyrical;

import java.util.Set;

/** Tells every listener of the set that the ad loaded. */
public final class AdLoadListenerSet extends ListenerSet<AdLoadListener> implements AdLoadListener {
    public AdLoadListenerSet(Set<ListenerEntry<AdLoadListener>> listeners) {
        super(listeners);
    }

    @Override
    public void onAdLoaded() {
        dispatch(AdLoadListener::onAdLoaded);
    }
}
