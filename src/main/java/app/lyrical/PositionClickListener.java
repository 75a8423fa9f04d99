/*
 * Forwards a click to the host adapter's listener as onItemClick, passing the position fixed when
 * this listener was made rather than the view's current adapter position.
 */
package app.lyrical;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
    public final PickedImageAdapter host;
    public final int position;

    public PositionClickListener(PickedImageAdapter host,
                                 int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        host.listener.onItemClick(position);
    }
}
