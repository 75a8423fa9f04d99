/*
 * Creates the app's VideoPlayer from a context; VideoPlayer itself takes no track chooser.
 */
package shared.core.lib.common;

import android.content.Context;

/** Makes the player (ExoPlayerFactory's place). */
public class PlayerFactory {
    public static VideoPlayer createPlayer(Context context, TrackChooser trackChooser) {
        return new VideoPlayer(context);
    }
}
