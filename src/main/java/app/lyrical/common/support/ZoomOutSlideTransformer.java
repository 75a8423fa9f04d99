/*
 * Page transformer that shrinks, slides and fades pages that are near the centre.
 */
package app.lyrical.common.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change as a zoom-out slide. */
public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Only pages within one width of the centre are changed. Scale never drops below 0.85, and
        // alpha runs from 0.5 to 1 with it. At position 0.1 the scale is 0.9 and alpha is 0.5 +
        // 0.05 / 0.15 × 0.5 ≈ 0.67.
        if (position >= -1 && position <= 1) { float s = Math.max(0.85f, 1 - Math.abs(position)), vertMargin = page.getHeight() * (1 - s) / 2, horzMargin = page.getWidth() * (1 - s) / 2; page.setPivotY(0.5f * page.getHeight()); page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2); page.setScaleX(s); page.setScaleY(s); page.setAlpha(0.5f + (s - 0.85f) / 0.15f * 0.5f); }
    }
}
