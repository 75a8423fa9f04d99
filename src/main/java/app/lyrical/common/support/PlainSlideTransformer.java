/*
 * Page transformer that puts back alpha, scale, rotation and horizontal translation to neutral on
 * each page, so pages move only by the pager's own scroll.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a plain slide. */
public class PlainSlideTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f); page.setScaleX(1f); page.setScaleY(1f); page.setRotation(0f); page.setRotationY(0f); page.setTranslationX(0f);
    }
}
