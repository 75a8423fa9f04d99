/*
 * Callbacks for a short and a long press of the home key.
 */
package app.lyrical;

public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
