/*
 * Pages to the right keep full size and slide with the swipe, while one at position -0.5 is scaled
 * to 0.5 and shifted right by an eighth of its width; scale never goes below 0.5.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as foreground to background. */
public class ForegroundToBackgroundTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float s = Math.max(position > 0 ? 1f : Math.abs(1f + position), 0.5f); page.setScaleX(s); page.setScaleY(s); page.setPivotX(page.getWidth() * 0.5f); page.setPivotY(page.getHeight() * 0.5f); page.setTranslationX(position > 0 ? page.getWidth() * position : -page.getWidth() * position * 0.25f);
    }
}
