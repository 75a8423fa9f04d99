/*
 * animate() returns a builder holding a technique and a duration the caller may change before
 * playing. build() makes an AnimatorSet for a view, and playOn() builds and starts it at once.
 */
package app.lyrical.common.support;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Plays a text entrance technique on a view. */
public class TechniqueAnimator {
    public static Builder animate(Technique technique) {
        return new Builder(technique);
    }

    public static class Builder {
        public final Technique technique;
        /**
         * The duration is in milliseconds and is used for every animator of the set.
         */
        public long duration = 1000L;

        Builder(Technique technique) {
            this.technique = technique;
        }

        public void playOn(View view) {
            build(view).start();
        }

        /** The technique's animators on the view, each with the duration, not started. */
        public AnimatorSet build(View view) {
            // Alpha and scale go back to 1 first, so a view left partway through an earlier run
            // starts from its normal state.
            view.setAlpha(1f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            AnimatorSet set = new AnimatorSet();
            if (technique == Technique.FadeIn) {
                set.play(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(duration));
            } else {
                // Every technique other than FadeIn takes this branch. X and Y run opposite
                // keyframes, such as 1.25 wide while 0.75 tall, then settle back to 1.
                set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.25f, 0.75f, 1.15f, 1f).setDuration(duration),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.75f, 1.25f, 0.85f, 1f).setDuration(duration));
            }
            // The set's duration is passed to each child animator, which keeps them all at this
            // value.
            set.setDuration(duration);
            return set;
        }
    }
}
