/*
 * A callback receiving one value of any type through onValue.
 */
package app.lyrical;

public interface ValueListener {
    void onValue(Object value);
}
