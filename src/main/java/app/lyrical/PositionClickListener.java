package app.lyrical;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
    public final ClickHost host;
    public final int position;

    public PositionClickListener(ClickHost host,
                                 int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reports the position fixed at construction, not where the view sits now.
        host.listener.onItemClick(position);
    }
}
