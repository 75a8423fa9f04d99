/*
 * Empty interface with no members; it declares no behavior.
 */
package app.lyrical;

public interface MarkerOne
{
}
