/*
 * Rotates pages 90 degrees per page of offset: at position -0.5 a page turns -45 degrees about its
 * right edge.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a cube seen from outside. */
public class CubeOutTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0f ? page.getWidth() : 0f); page.setPivotY(page.getHeight() * 0.5f); page.setRotationY(90f * position);
    }
}
