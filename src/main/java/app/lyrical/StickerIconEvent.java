package app.lyrical;

import android.view.MotionEvent;

import mv.mvmaster.mvbit.VIews.Lyricalsticker.LyricalStickerView;

/** What a corner handle of the current sticker does while it is dragged. */
public interface StickerIconEvent {
    default void onActionDown(LyricalStickerView view, MotionEvent event) {
    }

    default void onActionMove(LyricalStickerView view, MotionEvent event) {
    }

    default void onActionUp(LyricalStickerView view, MotionEvent event) {
    }
}
