/*
 * Page transformer that makes pages look stacked under one another.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a stack. */
public class StackTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Pages on the right move by -width × position, which cancels their scroll offset, so they
        // stay in place while the current page slides off over them.
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
