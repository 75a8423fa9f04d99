package mv.mvmaster.mvbit.VIews.Lyricalcolorpickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.lyrical.common.support.ColorEnvelope;

/** The bubble that follows the colour picker's selector and shows the colour under it. */
public abstract class FlagView extends RelativeLayout {
    public FlagView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this, true);
    }

    public abstract void onRefresh(ColorEnvelope envelope);
}
