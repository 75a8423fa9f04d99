/*
 * Page transformer that enlarges and fades pages as they leave the centre.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a zoom out. */
public class ZoomOutTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The scale is 1 + |position| and the alpha works out to 1 - |position|, so position 0.5
        // gives 1.5 size at 0.5 alpha. Beyond ±1 the alpha is 0.
        float s = 1f + Math.abs(position); page.setScaleX(s); page.setScaleY(s); page.setPivotX(page.getWidth() * 0.5f); page.setPivotY(page.getHeight() * 0.5f); page.setAlpha(position < -1f || position > 1f ? 0f : 1f - (s - 1f));
    }
}
