/*
 * A RelativeLayout that is always square, because it measures both dimensions with a single spec.
 */
package mv.mvmaster.mvbit.magiclyricalvideo.LyricalExtera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class YL_LyricalSquareRelativeLayout extends RelativeLayout
{
    public YL_LyricalSquareRelativeLayout(Context context) {
        super( context );
    }

    public YL_LyricalSquareRelativeLayout( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public YL_LyricalSquareRelativeLayout( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // The spec with the smaller size is reused for both dimensions.
        if (MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

}
