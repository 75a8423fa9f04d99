/*
 * Pages at or left of centre stay untouched; pages to the right are held in place while fading and
 * shrinking, so position 0.5 gives alpha 0.5 and scale 0.875.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a depth page. */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position <= 0f) { page.setTranslationX(0f); page.setScaleX(1f); page.setScaleY(1f); page.setAlpha(1f); } else if (position <= 1f) { float s = 0.75f + 0.25f * (1 - position); page.setAlpha(1 - position); page.setTranslationX(page.getWidth() * -position); page.setScaleX(s); page.setScaleY(s); }
    }
}
