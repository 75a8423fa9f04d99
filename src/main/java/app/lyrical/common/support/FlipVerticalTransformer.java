/*
 * Flips about the horizontal centre line with the opposite sign; at position 0.5 a page turns -90
 * degrees and stays visible, beyond that it hides.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a vertical flip. */
public class FlipVerticalTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float r = -180f * position; page.setAlpha(r > 90f || r < -90f ? 0f : 1f); page.setPivotX(page.getWidth() * 0.5f); page.setPivotY(page.getHeight() * 0.5f); page.setRotationX(r); page.setTranslationX(page.getWidth() * -position);
    }
}
