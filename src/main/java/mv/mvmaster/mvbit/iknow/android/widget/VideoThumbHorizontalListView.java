/*
 * Holds a LinearLayout strip inside a horizontal scroll view and fills it with one view per
 * adapter item. setAdapter registers an observer, so any change or invalidation of the adapter's
 * data clears the strip and builds every item again. Scroll changes are passed on to the listener
 * as the new horizontal offset.
 */
package mv.mvmaster.mvbit.iknow.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A horizontal strip of an adapter's views (the trimmer's thumbnails), rebuilt when the adapter's data change. */
public class VideoThumbHorizontalListView extends HorizontalScrollView {
    private final LinearLayout strip;
    private ListAdapter adapter;
    private OnScrollStateChangedListener scrollListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public interface OnScrollStateChangedListener {
        default void onScrollStateChanged(int scrollX) {
        }
    }

    public VideoThumbHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setHorizontalScrollBarEnabled(false);
    }

    public void setAdapter(ListAdapter listAdapter) {
        // Only one adapter is observed at a time; the old one is detached first so its changes
        // stop rebuilding this strip.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = listAdapter;
        adapter.registerDataSetObserver(observer);
        rebuild();
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        scrollListener = listener;
    }

    private void rebuild() {
        strip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is reused: each rebuild asks the adapter for new views, passing a null
            // convertView.
            strip.addView(adapter.getView(i, null, strip));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Runs for every change of scroll offset, including programmatic ones, and passes on
            // only the new left offset.
            scrollListener.onScrollStateChanged(l);
        }
    }
}
