/*
 * Page transformer that swings each page about its bottom centre.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a rotation about the bottom. */
public class RotateAboutBottomTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The rotation is -15 × -1.25 = 18.75 degrees per unit of position, so a page one width to
        // the right stands at 18.75 degrees.
        page.setPivotX(page.getWidth() * 0.5f); page.setPivotY(page.getHeight()); page.setRotation(-15f * position * -1.25f);
    }
}
