/*
 * Callbacks for an ad being shown and dismissed; both may throw RemoteException.
 */
package app.lyrical;

import android.os.RemoteException;

public interface RemoteAdStateListener {
    void onAdShown() throws RemoteException;

    void onAdDismissed() throws RemoteException;
}
