package app.lyrical;

import android.view.MotionEvent;

import mv.mvmaster.mvbit.VIews.Lyricalsticker.LyricalStickerView;

/** Mirrors the current sticker left to right. */
public class FlipIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(LyricalStickerView view, MotionEvent event) {
        view.flipCurrentSticker();
    }
}
