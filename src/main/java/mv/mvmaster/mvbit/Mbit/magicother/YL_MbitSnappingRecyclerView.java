/*
 * Attaches a PagerSnapHelper so flings settle with one item centred. Each time scrolling comes to
 * rest, it records that item's adapter position and reports it to the optional SnapListener.
 */
package mv.mvmaster.mvbit.Mbit.magicother;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** A list that snaps one item to the centre and remembers which position is centred. */
public class YL_MbitSnappingRecyclerView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private SnapListener snapListener;
    private int currentPosition;

    public interface SnapListener {
        default void onSnap(int position) {
        }
    }

    public YL_MbitSnappingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setSnapListener(SnapListener listener) {
        snapListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only an idle list with a layout manager is asked for its snap view, so nothing changes
        // while the list is dragging or settling.
        View centred = state == SCROLL_STATE_IDLE && getLayoutManager() != null ? snapHelper.findSnapView(getLayoutManager()) : null;
        if (centred != null) {
            // This may be NO_POSITION (-1) when the centred view is no longer bound to an adapter
            // item.
            currentPosition = getChildAdapterPosition(centred);
            if (snapListener != null) {
                snapListener.onSnap(currentPosition);
            }
        }
    }
}
