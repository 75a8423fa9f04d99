/*
 * An empty interface with no methods for implementers to supply.
 */
package app.lyrical;

public interface BindableOwner {
}
