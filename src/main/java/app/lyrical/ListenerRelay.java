/*
 * Relays ad lifecycle events to listeners held in atomic references. Relays can be chained through
 * parent, and every forwarding method first walks up to the topmost relay so that only the root's
 * listeners are called. On dismissal the root's connection controller is released before the
 * app-event and state listeners are notified. Remote calls that throw RemoteException are logged
 * rather than propagated.
 */
package app.lyrical;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerRelay implements ClickListener, PauseResumeListener, AdLifecycleListener, RelayNode {
    public final AtomicReference<RemoteAdListener> remoteListener = new AtomicReference<>();
    public final AtomicReference<RemoteAppEventListener> remoteAppEvent = new AtomicReference<>();
    public final AtomicReference<RemoteAdStateListener> remoteRewarded = new AtomicReference<>();
    public final AtomicReference<AdLifecycleListener> adListener = new AtomicReference<>();
    public final AtomicReference<ClickListener> fullscreenListener = new AtomicReference<>();
    public final AdConfigHolder config;
    /**
     * Stays null on the root. setParent links a child relay to the relay above it.
     */
    public ListenerRelay parent = null;

    public ListenerRelay(AdConfigHolder config) {
        this.config = config;
    }

    @Override
    public final void onAdLoadStarted() {
    }

    @Override
    public final void setParent(RelayNode node) {
        // The cast requires the node to be a ListenerRelay; any other RelayNode throws
        // ClassCastException.
        this.parent = (ListenerRelay) node;
    }

    @Override
    public final void onAdClicked() {
        // Climbs to the top of the parent chain, so a child relay's own listener references are
        // never used.
        ListenerRelay root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        Base64Util.dispatch(root.fullscreenListener, (ListenerAction<ClickListener>) ClickListener::onAdClicked);
    }

    @Override
    public final void onAdImpression() {
        ListenerRelay root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        Base64Util.dispatch(root.adListener, (ListenerAction<AdLifecycleListener>) AdLifecycleListener::onAdImpression);
        // An impression also counts as the ad being shown for the state listener.
        Base64Util.dispatch(root.remoteRewarded, (ListenerAction<RemoteAdStateListener>) RemoteAdStateListener::onAdShown);
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    public final void onAdDismissed() {
        ListenerRelay root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        // The controller is released before listeners are told the ad was dismissed.
        AdConnection connection = root.config.connection;
        if (connection != null) {
            connection.controller.release();
        }
        Base64Util.dispatch(root.remoteAppEvent, AppEventReset.INSTANCE);
        Base64Util.dispatch(root.remoteRewarded, (ListenerAction<RemoteAdStateListener>) RemoteAdStateListener::onAdDismissed);
    }

    public final void onAdEvent(AdEventData data) {
        ListenerRelay root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        RemoteAdListener listener = root.remoteListener.get();
        if (listener != null) {
            try {
                listener.onAdEvent(data);
            } catch (RemoteException e) {
                Base64Util.logError("#007 Could not call remote method.", e);
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(ErrorInfo error) {
        ListenerRelay root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        RemoteAdListener listener = root.remoteListener.get();
        if (listener != null) {
            try {
                listener.onAdFailed(error);
            } catch (RemoteException e) {
                Base64Util.logError("#007 Could not call remote method.", e);
            }
        }
        // The reference is read again, so if it was replaced after the first call, the code-only
        // failure goes to the newer listener.
        RemoteAdListener latest = root.remoteListener.get();
        if (latest != null) {
            try {
                latest.onAdFailedToLoad(error.code);
            } catch (RemoteException e2) {
                Base64Util.logError("#007 Could not call remote method.", e2);
            }
        }
    }
}
