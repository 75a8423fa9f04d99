/*
 * Holds one Config, fixed at construction, in a public final field.
 */
package app.lyrical;

public final class ConfigHolder {

  public final Config config;

  public ConfigHolder(Config config) {
    this.config = config;
  }
}
