/*
 * A CardView that is always square: the width spec is passed for both dimensions, so its height
 * follows whatever width the parent offers.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalExtera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class YL_LyricalSquareCardView extends CardView {
    public YL_LyricalSquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
