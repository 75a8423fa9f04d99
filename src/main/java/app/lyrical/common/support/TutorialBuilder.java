/*
 * Holds the options of a hint. create() sets the target view and the two strings, and setters fill
 * the rest one by one. ShowcaseHelper reads the fields directly while drawing and handling taps.
 * Setters return nothing, so calls cannot be chained.
 */
package app.lyrical.common.support;

import android.graphics.Typeface;
import android.view.View;

/** The options of a first-run hint around one view; colours are resource ids. */
public class TutorialBuilder {
    public final View target;
    public final String title, description;
    /**
     * The colour fields are colour resource ids, with 0 meaning none. textSize, titleSize and
     * circleRadius are multiplied by screen density when drawn, so 44 at density 3 gives 132 px.
     * delay is the wait in ms before the overlay is added.
     */
    public int textColor, backgroundColor, circleColor, focusColor, textSize = 20, titleSize = 16, delay, circleRadius = 44;
    /**
     * Opacity of the outer disc, from 0 to 1.
     */
    public float alpha = 0.96f;
    public Typeface typeface;
    /**
     * focusable lets a tap outside the target close the overlay.
     */
    public boolean autoDismiss = true, focusable = true, animated, dismissOnTouch;

    /**
     * Private, so instances come only from create().
     */
    private TutorialBuilder(View target, String title, String description) {
        this.target = target;
        this.title = title;
        this.description = description;
    }

    public static TutorialBuilder create(View target, String title, String description) {
        return new TutorialBuilder(target, title, description);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setFocusColor(int color) {
        focusColor = color;
    }

    public void setTitleSize(int sp) {
        titleSize = sp;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    public void setDelay(int ms) {
        delay = ms;
    }

    public void setCircleRadius(int dp) {
        circleRadius = dp;
    }
}
