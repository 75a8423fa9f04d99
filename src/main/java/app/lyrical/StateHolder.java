/*
 * One getter returning a ViewModelStore as the holder's state.
 */
package app.lyrical;

import androidx.lifecycle.ViewModelStore;

public interface StateHolder {
    ViewModelStore getState();
}
