package app.lyrical;

import android.view.View;

import mv.mvmaster.mvbit.magiclyricalvideo.LyricalActivity.YL_LyricalPhotoEditorActivity;

/** A tap on a sticker of the panel adds it to the photo. */
public class StickerClickListener implements View.OnClickListener {
    public final StickerFragment.StickerAdapter adapter;
    public final int position;

    public StickerClickListener(StickerFragment.StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((YL_LyricalPhotoEditorActivity) adapter.context).addEmojiSticker(adapter.stickers.get(position));
    }
}
