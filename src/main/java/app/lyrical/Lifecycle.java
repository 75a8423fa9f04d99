package app.lyrical;

/** How long a loaded image is kept; only the default exists. */
public enum Lifecycle {
    DEFAULT
}
