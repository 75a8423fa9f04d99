/*
 * Queries the external image table for file path and folder name, newest taken first, and adds
 * each row to the images list as a PhotoItem during construction.
 */
package app.lyrical;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/** Every image of the phone's media store, newest first. */
public class AlbumLoader {
    public ArrayList<PhotoItem> images = new ArrayList<>();

    public AlbumLoader(Context context) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "bucket_display_name"}, null, null, "datetaken DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                PhotoItem item = new PhotoItem(cursor.getString(cursor.getColumnIndex("_data")));
                item.folderName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                images.add(item);
            }
        } catch (Exception e) {
            // A query failure is printed and leaves images empty or partly filled; a null cursor
            // yields no items.
            e.printStackTrace();
        }
    }
}
