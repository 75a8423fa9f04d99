/*
 * An image view that is square by its width: it measures as usual, then replaces its height with
 * the measured width.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalExtera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class  YL_LyricalSquareImageView extends AppCompatImageView {

    public YL_LyricalSquareImageView(Context context) {
        super(context);
    }

    public YL_LyricalSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YL_LyricalSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // The height offered by the parent is ignored; a view measured 300 wide becomes 300 by 300
        // even when the parent gave it less height.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
