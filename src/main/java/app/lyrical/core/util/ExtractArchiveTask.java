/*
 * Handles only one command shape. It streams the zip with ZipInputStream, entry by entry, and
 * writes each file under the output folder, replacing any file of the same name. As a Callable,
 * its exit code can be produced by CallableSource and delivered through AsyncSource.
 */
package app.lyrical.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Runs a 7-Zip extract command "7z x '<archive>' '-o<dir>' -aoa": unpacks the zip into the folder
 * with full paths, overwriting. Gives 7-Zip's exit code: 0 done, 2 fatal error, 7 bad command.
 */
public class ExtractArchiveTask implements Callable<Integer> {
    /**
     * The whole command must match, with each path in single quotes and containing none. "7z x
     * '/a/b.zip' '-o/out' -aoa" gives archive /a/b.zip and folder /out, while any extra switch or
     * spacing fails.
     */
    private static final Pattern COMMAND = Pattern.compile("7z x '([^']+)' '-o([^']+)' -aoa");
    private final String command;

    public ExtractArchiveTask(Context context, String command) {
        this.command = command;
    }

    @Override
    public Integer call() {
        Matcher m = COMMAND.matcher(command);
        if (!m.matches()) {
            return 7;
        }
        File out = new File(m.group(2));
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(m.group(1)))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // An entry name containing ".." stops extraction with 2, and entries written
                // before it stay on disk.
                if (entry.getName().contains("..")) {
                    return 2;
                }
                File file = new File(out, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can arrive without its directory entry, so its parent folders are
                // made first.
                file.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(file)) {
                    // read() ends at the end of the current entry, not the end of the archive.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            // Returns 0 only after every entry is read. 1 is never returned here.
            return 0;
        } catch (IOException e) {
            // Any I/O failure gives 2, such as a missing archive, a damaged zip or a failed write.
            // Files already written are left in place.
            return 2;
        }
    }
}
