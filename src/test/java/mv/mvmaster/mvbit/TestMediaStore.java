/*
 * Answers content queries under the "media" authority from three static in-memory lists, choosing
 * audio, video or image rows by the URI path. Tests call install, which empties the lists and
 * registers the provider, then add rows through the add methods; every query builds a fresh
 * MatrixCursor from whatever the lists hold at that moment.
 */
package mv.mvmaster.mvbit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's media store for tests: image rows that a test adds, answered newest first as the
 * query's "datetaken DESC" asks; audio rows (title, path); and video files, filtered by the
 * "_data like '%dir%'" selection.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Each image row is {path, id, bucketName, bucketId, dateTaken}, the same order as the columns
     * the image branch of query declares.
     */
    private static final List<Object[]> rows = new ArrayList<>();
    private static final List<Object[]> songs = new ArrayList<>();
    private static final List<File> videos = new ArrayList<>();
    /**
     * install does not reset this, so ids keep rising across tests and are only unique, not
     * predictable.
     */
    private static long nextId = 1;

    /**
     * Rows added before this call are lost because it clears all three lists, so it must come
     * first in each test.
     */
    public static void install() {
        rows.clear();
        songs.clear();
        videos.clear();
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    public static void addImage(String path, String bucketName, String bucketId, long dateTaken) {
        rows.add(new Object[]{path, nextId++, bucketName, bucketId, dateTaken});
    }

    public static void addSong(String title, String path) {
        songs.add(new Object[]{title, path});
    }

    public static void addVideo(File file) {
        videos.add(file);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPath().contains("/audio/")) {
            // A null projection falls back to these four columns.
            String[] names = projection != null ? projection : new String[]{"_id", "title", "_data", "album"};
            MatrixCursor audio = new MatrixCursor(names);
            for (Object[] song : songs) {
                Object[] row = new Object[names.length];
                for (int i = 0; i < names.length; i++) {
                    // Only "title" and "_data" are filled from the song; every other requested
                    // column, including "_id", is null.
                    row[i] = names[i].equals("title") ? song[0] : names[i].equals("_data") ? song[1] : null;
                }
                audio.addRow(row);
            }
            return audio;
        }
        if (uri.getPath().contains("/video/")) {
            // The greedy group takes everything between the first and last '%': "_data like
            // '%Movies/a%'" gives "Movies/a". The selection must not be null, since
            // Pattern.matcher rejects null input.
            Matcher like = Pattern.compile("%(.*)%").matcher(selection);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : videos) {
                // find(0) resets the matcher and searches from the start for each file, so
                // group(1) is valid whenever it returns true; a selection with no %...% pair
                // yields an empty cursor.
                if (like.find(0) && f.getPath().contains(like.group(1))) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < row.length; i++) {
                        String c = projection[i];
                        // The path fills "_data", the file name "title", a fixed 61000 "duration"
                        // and the file's modification time "datetaken"; any other requested column
                        // gets 1L.
                        row[i] = c.equals("_data") ? f.getPath() : c.equals("title") ? f.getName() : c.equals("duration") ? 61000L : c.equals("datetaken") ? f.lastModified() : 1L;
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }
        // Any URI path without "/audio/" or "/video/" is answered as images, whatever the
        // projection asks for.
        String[] columns = {"_data", "_id", "bucket_display_name", "bucket_id", "datetaken"};
        List<Object[]> sorted = new ArrayList<>(rows);
        // Sorting a copy keeps insertion order in rows; with dates 100 and 300 the 300 row comes
        // first. The casts hold because addImage boxes its long to Long.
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
        // Every URI reports the same type, including audio and video ones.
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are ignored: insert returns null and delete and update report zero rows.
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
