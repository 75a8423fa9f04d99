/*
 * Generic over a Throwable subtype but declares no methods, so it serves only as a type.
 */
package app.lyrical;

public interface ThrowableHandler<T extends Throwable> {
}
