package app.lyrical;

import android.os.RemoteException;

/** Tells an app-event listener that the ad is gone: an event with no name and no data. */
public final class AppEventReset implements ListenerAction<RemoteAppEventListener> {
    public static final AppEventReset INSTANCE = new AppEventReset();

    @Override
    public void invoke(RemoteAppEventListener listener) throws RemoteException {
        listener.onAppEvent("", "");
    }
}
