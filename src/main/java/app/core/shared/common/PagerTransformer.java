/*
 * Builds a depth-style page transition for a ViewPager. Pages at or left of centre move normally.
 * A page entering from the right is held in place by a cancelling translation while it fades in
 * and grows from three-quarters size, and pages beyond one width are hidden.
 */
package app.core.shared.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page animation of the status viewer. */
public class PagerTransformer implements ViewPager.PageTransformer {
    public enum Type { DEPTH }

    private final Type type;

    public PagerTransformer(Type type) {
        this.type = type;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // At position 0.5 the scale is 0.75 + 0.25 × 0.5 = 0.875, the alpha 0.5 and the shift
            // half a page width to the left.
            float scale = 0.75f + 0.25f * (1 - Math.abs(position));
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
