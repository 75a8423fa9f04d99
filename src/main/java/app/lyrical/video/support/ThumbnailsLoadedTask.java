/*
 * Holds a trimmer and a list of bitmaps and, when run, appends all of them in list order to the
 * trimmer's thumbnail adapter.
 */
package app.lyrical.video.support;

import android.graphics.Bitmap;

import java.util.ArrayList;

import mv.mvmaster.mvbit.iknow.android.view.VideoTrimmerView;

/** Puts the loaded thumbnails into the trimmer's strip. */
public class ThumbnailsLoadedTask implements Runnable {
    private final VideoTrimmerView trimmer;
    private final ArrayList<Bitmap> bitmaps;

    public ThumbnailsLoadedTask(VideoTrimmerView trimmer, ArrayList<Bitmap> bitmaps) {
        this.trimmer = trimmer;
        this.bitmaps = bitmaps;
    }

    @Override
    public void run() {
        trimmer.thumbAdapter.addAll(bitmaps);
    }
}
