/*
 * One shared instance holding the app's store of flag values.
 */
package app.lyrical;

public final class FeatureRegistry {
    public static final FeatureRegistry instance = new FeatureRegistry();
    public final FlagStore flags = new FlagStore();
}
