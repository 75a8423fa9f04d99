/*
 * A sticker icon action that acts only when the touch lifts, by asking the sticker view to drop
 * its current sticker.
 */
package app.lyrical;

import android.view.MotionEvent;

import mv.mvmaster.mvbit.VIews.Lyricalsticker.LyricalStickerView;

/** Removes the current sticker. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(LyricalStickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
