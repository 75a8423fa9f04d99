/*
 * Page transformer that shrinks pages as they move away from the centre.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a scale in and out. */
public class ScaleInOutTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Left pages scale about their left edge and right pages about their right edge, by 1 -
        // |position|; at position -0.25 the page is 0.75 size.
        page.setPivotX(position < 0 ? 0 : page.getWidth()); page.setPivotY(page.getHeight() / 2f); float s = position < 0 ? 1f + position : 1f - position; page.setScaleX(s); page.setScaleY(s);
    }
}
