/*
 * When an animation on a fragment's view ends, this finishes the container's transition for that
 * view, detaches the listener and sets the view GONE only if the fragment is hidden by then.
 */
package app.lyrical;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Ends the view transition and hides the fragment's view when the fragment is hidden.
 */
public class FragmentTransitionListener extends AnimatorListenerAdapter {
  public final ViewGroup container;
  public final View view;
  public final Fragment fragment;

  public FragmentTransitionListener(
      FragmentManager host, ViewGroup container, View view, Fragment fragment) {
    this.container = container;
    this.view = view;
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // Pairs with startViewTransition; until it is called, a view removed from the container stays
    // drawn.
    container.endViewTransition(view);
    animator.removeListener(this);
    if (fragment.getView() != null && fragment.isHidden()) {
      fragment.getView().setVisibility(View.GONE);
    }
  }
}
