/*
 * Shows a single SeekBar as the fragment's whole view and passes each progress change to the
 * hosting photo editor activity. The first change calls applyBlurVisible and later changes call
 * applyBlur. Every change also calls showBackgroundBlur. hideBlur clears blurShown and hides the
 * fragment in a closing transaction.
 */
package app.lyrical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalPhotoEditorActivity;

/** The background-blur slider of the photo editor (0 to 25). */
public class BlurFragment extends Fragment {
    public boolean blurShown;
    /**
     * Stays false until the first progress change and decides which activity method runs; hideBlur
     * does not reset it.
     */
    boolean applied;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(25);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // The cast throws ClassCastException if the fragment is hosted by any other
                // activity.
                YL_LyricalPhotoEditorActivity activity = (YL_LyricalPhotoEditorActivity) requireActivity();
                if (applied) {
                    activity.applyBlur(value);
                } else {
                    applied = true;
                    activity.applyBlurVisible(value);
                }
                activity.showBackgroundBlur();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }

    public void hideBlur() {
        blurShown = false;
        // commit is asynchronous, so the fragment stays visible until the transaction runs.
        getParentFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).hide(this).commit();
    }
}
