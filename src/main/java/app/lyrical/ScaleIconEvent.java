package app.lyrical;

import android.view.MotionEvent;

import mv.mvmaster.mvbit.VIews.Lyricalsticker.LyricalStickerView;

/** Zooms and rotates the current sticker around its centre as the handle is dragged. */
public class ScaleIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(LyricalStickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }
}
