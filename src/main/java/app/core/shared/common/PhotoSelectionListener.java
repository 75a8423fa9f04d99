package app.core.shared.common;

import android.view.View;

/** The photo pickers' bottom panel states. */
public interface PhotoSelectionListener {
    void onPanelExpanded(View panel);

    void onPanelCollapsed(View panel);

    void onPanelAnchored(View panel);

    void onPanelShown(View panel);
}
