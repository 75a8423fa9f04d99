/*
 * Wraps ViewPager's touch handling so that an IllegalArgumentException thrown while it intercepts
 * or handles a touch is caught. The event is then reported as neither intercepted nor consumed,
 * and paging carries on with the next event.
 */
package mv.mvmaster.mvbit.Whatsapp.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that survives the pointer-index errors a pinch zoom on its pages can raise. */
public class YL_HackyViewPager extends ViewPager {

    public YL_HackyViewPager(Context context) {
        super(context);
    }

    public YL_HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch to the child page, such as a zooming image, instead of
        // letting the exception end the app.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
