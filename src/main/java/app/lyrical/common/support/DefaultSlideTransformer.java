/*
 * Resets alpha and horizontal offset on every page, leaving the pager's own slide as the only
 * motion.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as the default slide. */
public class DefaultSlideTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f); page.setTranslationX(0f);
    }
}
