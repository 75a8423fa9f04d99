/*
 * Receives the ad-metadata-changed notification over Binder and hands it to a local
 * AdMetadataCallback. dispatchTransaction sends transaction code 1 to onAdMetadataChanged, which
 * calls listener when one is set. asInterface turns an IBinder into an AdMetadataListener: it
 * reuses a same-process object registered under the descriptor string and otherwise wraps the
 * binder in a proxy.
 */
package app.lyrical;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class AdMetadataListenerStub extends BaseBinderStub implements AdMetadataListener {
    public final AdMetadataCallback listener;

    public AdMetadataListenerStub(AdMetadataCallback listener) {
        super("com.google.android.gms.ads.internal.client.IAdMetadataListener");
        this.listener = listener;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            onAdMetadataChanged();
            reply.writeNoException();
            return true;
        }
        // Any other code returns false, so the caller treats the transaction as unhandled.
        return false;
    }

    public static AdMetadataListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdMetadataListener");
        // A local object registered under the same descriptor is returned directly, with no proxy.
        if (queryLocalInterface instanceof AdMetadataListener) {
            return (AdMetadataListener) queryLocalInterface;
        }
        return new AdMetadataListenerProxy(binder);
    }

    @Override
    public final void onAdMetadataChanged() {
        AdMetadataCallback callback = this.listener;
        // A null listener turns the notification into a no-op.
        if (callback != null) {
            callback.onAdMetadataChanged();
        }
    }
}
