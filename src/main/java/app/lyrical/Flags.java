/*
 * Declares a long-valued flag named long_config_value, defaulting to zero.
 */
package app.lyrical;

public final class Flags {
    public static final Flag<Long> longFlag = new Flag<>("long_config_value", 0L);
}
