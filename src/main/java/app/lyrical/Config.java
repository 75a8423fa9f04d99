/*
 * An empty class that declares no fields or methods of its own.
 */
package app.lyrical;

public class Config {
}
