/*
 * On each refresh paints flag_color with the envelope colour and writes it to flag_code as eight
 * hex digits, so opaque red shows #FFFF0000.
 */
package app.lyrical.common.support;

import android.content.Context;
import android.widget.TextView;

import mv.mvmaster.mvbit.R;
import mv.mvmaster.mvbit.VIews.Lyricalcolorpickerview.FlagView;

/** Shows the picked colour as a swatch and as "#AARRGGBB". */
public class LyricalFlagView extends FlagView {
    public LyricalFlagView(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void onRefresh(ColorEnvelope envelope) {
        findViewById(R.id.flag_color).setBackgroundColor(envelope.color);
        ((TextView) findViewById(R.id.flag_code)).setText(String.format("#%08X", envelope.color));
    }
}
