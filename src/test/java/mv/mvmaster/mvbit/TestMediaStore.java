package mv.mvmaster.mvbit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's media store for tests: image rows that a test adds, answered newest first as the
 * query's "datetaken DESC" asks.
 */
public class TestMediaStore extends ContentProvider {
    private static final List<Object[]> rows = new ArrayList<>();
    private static long nextId = 1;

    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    public static void addImage(String path, String bucketName, String bucketId, long dateTaken) {
        rows.add(new Object[]{path, nextId++, bucketName, bucketId, dateTaken});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = {"_data", "_id", "bucket_display_name", "bucket_id", "datetaken"};
        List<Object[]> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare((Long) b[4], (Long) a[4]));
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : sorted) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
