/*
 * A single callback for when an ad has finished loading.
 */
package app.lyrical;

public interface AdLoadListener {
    void onAdLoaded();
}
