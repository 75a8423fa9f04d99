/*
 * Squeezes each page toward its outer edge: a page at position -0.25 is pinned on its left and
 * scaled to 0.75 width.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as an accordion. */
public class AccordionTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth()); page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
