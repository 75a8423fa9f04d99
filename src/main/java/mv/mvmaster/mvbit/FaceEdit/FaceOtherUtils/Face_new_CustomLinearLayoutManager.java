/*
 * Makes RecyclerView smooth scrolls run at a speed tied to screen density, so the same physical
 * distance takes the same time on any screen; the layout manager's own direction logic is still
 * used.
 */
package mv.mvmaster.mvbit.FaceEdit.FaceOtherUtils;

import androidx.recyclerview.widget.LinearSmoothScroller;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class Face_new_CustomLinearLayoutManager extends LinearLayoutManager {
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // Fixed, density-based scroll speed
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The return value is milliseconds per pixel: at 400 dpi it is 200/400 = 0.5 ms,
                // so 400 pixels (one inch) take 200 ms on every screen.
                return 200.0f / ((float) displayMetrics.densityDpi);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction toward the target comes from the enclosing LinearLayoutManager, so
                // orientation and reverse layout are honoured.
                return Face_new_CustomLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * This is the only constructor, and it has the four-argument signature RecyclerView uses when
     * it creates a layout manager named in XML.
     */
    public Face_new_CustomLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
