package app.lyrical;

/** Maps a dispatchMethod number (index + 1) to its switch case. */
public final class MethodSwitchMap {
    public static final int[] ordinals = {1, 2, 3, 4, 5, 6, 7};
}
