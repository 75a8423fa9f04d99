/*
 * A callback receiving one value of any type and returning nothing.
 */
package app.lyrical;

public interface TaskStep {
    void run(Object value);
}
