/*
 * Delivers an action to a listener held in an AtomicReference, logs errors under the Ads tag, and
 * Base64-encodes bytes.
 */
package app.lyrical;

import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class Base64Util {
    /** Runs the action on the listener the reference holds, if any; remote failures are logged. */
    public static <T> void dispatch(AtomicReference<T> reference, ListenerAction<T> action) {
        // The reference is read once, so the listener cannot change between the null check and the
        // call.
        T listener = reference.get();
        if (listener == null) {
            return;
        }
        try {
            action.invoke(listener);
        } catch (RemoteException e) {
            logError("#007 Could not call remote method.", e);
        } catch (NullPointerException e) {
            // Logged as a warning rather than rethrown, so the caller keeps running.
            Log.w("Ads", "NullPointerException occurs when invoking a method from a delegating listener.", e);
        }
    }

    public static void logError(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static String encode(byte[] bytes, boolean webSafe) {
        // Web-safe output has no padding, e.g. 5 bytes give 7 characters instead of 8.
        return Base64.encodeToString(bytes, webSafe ? Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING : Base64.NO_WRAP);
    }
}
