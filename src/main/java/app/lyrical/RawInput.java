/*
 * An empty class that declares no fields or methods.
 */
package app.lyrical;

public class RawInput {
}
