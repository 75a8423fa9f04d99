/*
 * Exposes one shared MessageDefaults instance, created when the class loads.
 */
package app.lyrical;

public final class SettingsHolder {

    public static final MessageDefaults defaults = new MessageDefaults();
}
