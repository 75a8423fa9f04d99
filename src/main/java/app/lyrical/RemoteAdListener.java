package app.lyrical;

import android.os.RemoteException;

/** An ad listener in another process. */
public interface RemoteAdListener {
    void onAdEvent(AdEventData data) throws RemoteException;

    void onAdFailed(ErrorInfo error) throws RemoteException;

    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
