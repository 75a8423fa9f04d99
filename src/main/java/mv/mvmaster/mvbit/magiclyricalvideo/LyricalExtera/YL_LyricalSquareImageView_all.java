/*
 * An image view that measures as usual, then shrinks to a square whose side is the smaller of its
 * two measured dimensions, so the square fits within both.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalExtera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class YL_LyricalSquareImageView_all extends AppCompatImageView {

    public YL_LyricalSquareImageView_all(Context context) {
        super(context);
    }

    public YL_LyricalSquareImageView_all(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YL_LyricalSquareImageView_all(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Example: a measurement of 400 by 250 becomes 250 by 250; when the two are equal, the
        // else branch gives the same square.
        if (measuredWidth < measuredHeight) {
            setMeasuredDimension(measuredWidth, measuredWidth);
        } else {
            setMeasuredDimension(measuredHeight, measuredHeight);
        }
    }

}
