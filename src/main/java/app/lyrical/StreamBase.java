/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.lyrical;

public class StreamBase {
}
