/*
 * Draws an upward chevron of two rounded grey strokes, scaled to the view's size.
 */
package mv.mvmaster.mvbit.Mbit.magicview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The chevron over the pickers' chosen-photos panel. */
public class New_MbitExpandIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public New_MbitExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF616161);
        // Converts 3 dp to pixels, so the stroke is 9 px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Points are fractions of the size: on a 100x40 view the strokes run from (20,26) up to
        // (50,14) and down to (80,26).
        canvas.drawLine(w * .2f, h * .65f, w * .5f, h * .35f, paint);
        canvas.drawLine(w * .5f, h * .35f, w * .8f, h * .65f, paint);
    }
}
