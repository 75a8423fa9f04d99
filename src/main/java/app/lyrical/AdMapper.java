/*
 * Empty type passed to onAdMapped callbacks; it holds no data.
 */
package app.lyrical;

public class AdMapper {
}
