/*
 * Marker interface that adds no methods to Android's IInterface for binder-based interfaces.
 */
package app.lyrical;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
