/*
 * Moves an app bar's behavior offset to each value a ValueAnimator produces, so the bar follows
 * the animation frame by frame.
 */
package app.lyrical;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout appBarLayout;

    public final AppBarLayout.Behavior behavior;

    public AppBarAnimationListener(AppBarLayout.Behavior behavior, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an animator that yields Integer values, such as one built with
        // ValueAnimator.ofInt; a float animator would throw ClassCastException here.
        behavior.setTopAndBottomOffset((Integer) valueAnimator.getAnimatedValue());
    }
}
