package app.core.shared.common;

import android.view.View;

/** The states of a photo picker's sliding panel. */
public interface PhotoSelectionListener {
    void onPanelExpanded(View view);

    void onPanelCollapsed(View view);

    void onPanelAnchored(View view);

    void onPanelShown(View view);
}
