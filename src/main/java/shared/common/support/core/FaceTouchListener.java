/*
 * Lets the user drag a view: on each move it adds the finger's change in raw screen position since
 * the previous event to the view's translation.
 */
package shared.common.support.core;

import android.view.MotionEvent;
import android.view.View;

/** Moves the touched view with the finger. */
public class FaceTouchListener implements View.OnTouchListener {
    private float lastX, lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
            view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
        }
        // Updated on every event, DOWN included, so the first move is measured from the touch-down
        // point: down at rawX 100 and a move to 130 shift translationX by 30.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event keeps the later move events coming to this listener.
        return true;
    }
}
