/*
 * Holds one ad connection in a public field, null until assigned.
 */
package app.lyrical;

public class AdConfigHolder {
    public AdConnection connection;
}
