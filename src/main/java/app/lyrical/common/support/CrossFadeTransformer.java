/*
 * Cancels the page's slide so pages stay in place and fade: at position 0.3 the alpha is 0.7.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a cross-fade. */
public class CrossFadeTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(page.getWidth() * -position); page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
