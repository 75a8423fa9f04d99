package app.lyrical;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/** Every image of the device's media store, newest first, with its folder name. */
public class AlbumLoader {
    public ArrayList<PhotoItem> images = new ArrayList<>();

    public AlbumLoader(Context context) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "bucket_display_name"}, null, null, "datetaken DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                PhotoItem photo = new PhotoItem(cursor.getString(cursor.getColumnIndex("_data")));
                photo.folderName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                if (photo.path != null) {
                    images.add(photo);
                }
            }
        }
    }
}
