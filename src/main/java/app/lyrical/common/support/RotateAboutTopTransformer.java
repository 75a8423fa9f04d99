/*
 * Page transformer that swings each page about its top centre.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a rotation about the top. */
public class RotateAboutTopTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The rotation is -15 degrees per unit of position, so a page one width to the right
        // stands at -15 and the centred page at 0.
        page.setPivotX(page.getWidth() * 0.5f); page.setPivotY(0f); page.setTranslationX(0f); page.setRotation(-15f * position);
    }
}
