/*
 * Callback for a click on a list item, given its view and position.
 */
package app.lyrical;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
}
