/*
 * One callback taking an app event's name and data strings.
 */
package app.lyrical;

import android.os.RemoteException;

public interface RemoteAppEventListener {
    void onAppEvent(String name, String data) throws RemoteException;
}
