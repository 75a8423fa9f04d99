package app.lyrical;

import android.os.RemoteException;

/** An event to give to one listener. */
public interface ListenerAction<T> {
    void invoke(T listener) throws RemoteException;
}
