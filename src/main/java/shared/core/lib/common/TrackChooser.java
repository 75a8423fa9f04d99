package shared.core.lib.common;

/** ExoPlayer-style track selector handed to PlayerFactory (see AdaptiveSelection). */
public class TrackChooser {
    public TrackChooser(Settings settings, AdaptiveSelection.SelectionFactory selectionFactory) {
    }

    public static class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
