/*
 * Client side of a binder call. onAdMetadataChanged writes the interface token into a parcel,
 * sends transaction code 1 to the remote binder, and rethrows any exception the remote side wrote
 * into the reply.
 */
package app.lyrical;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls an AdMetadataListener in another process through its binder. */
public final class AdMetadataListenerProxy implements AdMetadataListener {
    public final IBinder remote;

    public AdMetadataListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onAdMetadataChanged() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdMetadataListener");
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
