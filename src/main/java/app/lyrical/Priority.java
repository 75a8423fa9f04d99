/*
 * Four ordered priority levels, LOW first and IMMEDIATE last.
 */
package app.lyrical;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
