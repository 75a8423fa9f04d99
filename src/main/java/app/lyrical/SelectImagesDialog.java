/*
 * A dialog fragment showing a message that asks for 8 images, with one OK button.
 */
package app.lyrical;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** Tells the user that exactly 8 images are needed. */
public class SelectImagesDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built from the hosting activity on each onCreateDialog; OK only dismisses the fragment.
        return new AlertDialog.Builder(getActivity()).setMessage("Please select 8 images")
                .setPositiveButton("OK", (dialog, which) -> dismiss()).create();
    }
}
