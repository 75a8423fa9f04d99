/*
 * Swaps a circular-reveal overlay drawable onto a widget for the length of an animation. The
 * drawable is set when the animation starts and cleared when it ends.
 */
package app.lyrical;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class FabRevealAnimatorListener extends AnimatorListenerAdapter {
	public final CircularRevealWidget fabView;
	public final Drawable overlayDrawable;

	public FabRevealAnimatorListener(FabTransformationBehavior fabTransformationBehavior, CircularRevealWidget fabView, Drawable overlayDrawable)
	{
		this.fabView = fabView;
		this.overlayDrawable = overlayDrawable;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// Setting null removes the overlay once the reveal finishes, so it is not left drawn over
		// the widget.
		fabView.setCircularRevealOverlayDrawable(null);
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		fabView.setCircularRevealOverlayDrawable(overlayDrawable);
	}
}
