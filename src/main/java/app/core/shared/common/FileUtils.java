/*
 * Copies files by stream, and hands a file to other apps through a share chooser after passing it
 * to the media scanner.
 */
package app.core.shared.common;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** File steps of the status saver. */
public class FileUtils {

    public static boolean copy(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            // Reads blocks of up to 8192 bytes until read returns -1 at end of file, and writes
            // only the n bytes each read returned.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any failure, such as a missing source or an unwritable target, returns false, and a
            // partly written target may be left behind.
            return false;
        }
    }

    /** Adds the file to the media store and offers it to other apps; kind is "img" or "vid". */
    public static void shareFile(Context context, File file, String kind) {
        String type = "vid".equals(kind) ? "video/*" : "image/*";
        // The scan runs asynchronously, and the share does not wait for it to finish.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{type}, null);
        // The authority is the package name plus ".fileprovider", which must match a provider
        // declared for the app. The read grant lets the receiving app open the content URI.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
