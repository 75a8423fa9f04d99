/*
 * Page transformer that turns pages around their vertical axis.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a tablet turn. */
public class TabletTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The Y rotation is -30 degrees per unit of position; position 0.5 gives -15.
        page.setTranslationX(0f); page.setRotationY(position * -30f);
    }
}
