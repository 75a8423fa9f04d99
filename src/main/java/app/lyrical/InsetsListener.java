/*
 * Callback that receives a view and its insets and returns the insets to apply.
 */
package app.lyrical;

import android.view.View;

public interface InsetsListener {
    InsetsData onApplyInsets(View view, InsetsData insets);
}
