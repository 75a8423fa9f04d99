/*
 * Declares a single callback, onAdClicked, for an ad click.
 */
package app.lyrical;

public interface ClickListener {
    void onAdClicked();
}
