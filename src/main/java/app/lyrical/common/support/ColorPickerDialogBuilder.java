/*
 * Builds a vertical layout of a colour picker view and two sliders and sets it as the dialog's
 * view; the first slider drives the picker's alpha, the second its brightness, both ranging 0 to
 * 255 and starting at 255. The positive button reports the picker's current envelope, and show
 * decides the alpha slider's visibility just before displaying.
 */
package app.lyrical.common.support;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import mv.mvmaster.mvbit.VIews.Lyricalcolorpickerview.LyricalColorPickerView;

/** An alert dialog holding a colour wheel, an alpha slider and a brightness slider. */
public class ColorPickerDialogBuilder extends AlertDialog.Builder {
    public LyricalColorPickerView colorPickerView;
    public boolean alphaSliderVisible = true;
    private final SeekBar alphaSlider;

    public ColorPickerDialogBuilder(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        colorPickerView = new LyricalColorPickerView(context);
        layout.addView(colorPickerView);
        alphaSlider = slider(context, layout, (bar, value, user) -> colorPickerView.setAlphaValue(value));
        // Brightness is passed as a fraction: progress 128 gives 128 / 255, about 0.5.
        slider(context, layout, (bar, value, user) -> colorPickerView.setBrightness(value / 255f));
        setView(layout);
    }

    private static SeekBar slider(Context context, LinearLayout layout, Change change) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(255);
        bar.setProgress(255);
        bar.setOnSeekBarChangeListener(change);
        layout.addView(bar);
        return bar;
    }

    /**
     * Supplies empty touch callbacks so each slider's listener can be written as a lambda for
     * onProgressChanged alone.
     */
    private interface Change extends SeekBar.OnSeekBarChangeListener {
        default void onStartTrackingTouch(SeekBar seekBar) {
        }

        default void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorEnvelopeListener listener) {
        super.setPositiveButton(text, (DialogInterface dialog, int which) ->
                listener.onColorSelected(colorPickerView.getColorEnvelope(), true));
        return this;
    }

    @Override
    public AlertDialog show() {
        // Read here rather than in the constructor, so setting alphaSliderVisible any time before
        // show takes effect.
        alphaSlider.setVisibility(alphaSliderVisible ? View.VISIBLE : View.GONE);
        return super.show();
    }
}
