/*
 * Makes a Product from an untyped input.
 */
package app.lyrical;

public interface Factory {
    Product create(Object input);
}
