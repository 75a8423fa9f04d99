/*
 * Binder interface for one ad-metadata-changed callback that may throw RemoteException.
 */
package app.lyrical;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdMetadataListener extends IInterface {
    void onAdMetadataChanged() throws RemoteException;
}
