package app.lyrical.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

/** Files of the face render: text, bitmaps and the face blend. */
public class FileUtils {
    /** The lines joined with "\n" (so CRLF files read alike), or null when it cannot be read. */
    public static String readText(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            StringBuilder sb = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeText(String text, String dir, String name) {
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Decodes the image scaled so that its longer side is maxSide. */
    public static Bitmap loadBitmap(String path, int maxSide) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    public static void saveBitmap(Bitmap bitmap, String dir, String name) {
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The face as a square filling the band from top px below sub's top edge to bottom px above
     * its bottom edge, centred; sub drawn over it (type 1) or under it (type 2), on sub's canvas.
     */
    public static Bitmap blendBitmaps(Bitmap face, Bitmap sub, int top, int bottom, int type) {
        int w = sub.getWidth(), h = sub.getHeight(), side = h - top - bottom;
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect band = new Rect((w - side) / 2, top, (w + side) / 2, h - bottom);
        if (type == 2) {
            canvas.drawBitmap(sub, 0, 0, null);
        }
        canvas.drawBitmap(face, null, band, null);
        if (type == 1) {
            canvas.drawBitmap(sub, 0, 0, null);
        }
        return result;
    }
}
