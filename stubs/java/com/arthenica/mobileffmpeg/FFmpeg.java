/*
 * Runs each call as a child ffmpeg process found on the system path, with -nostdin and -progress
 * pipe:1 put ahead of the arguments, unlike the library, which runs its bundled native ffmpeg
 * in-process. Progress blocks read from stdout go to Config.statistics, and stderr becomes the
 * last command output.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for mobile-ffmpeg's FFmpeg: runs the system's ffmpeg program on a worker thread. */
public class FFmpeg {
    private static final AtomicLong nextId = new AtomicLong(3000);

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long id = nextId.getAndIncrement();
        new Thread(() -> {
            final int returnCode = run(arguments);
            new Handler(Looper.getMainLooper()).post(() -> callback.apply(id, returnCode));
        }, "ffmpeg-" + id).start();
        return id;
    }

    /** Runs ffmpeg on the calling thread and returns its exit code (the library's synchronous call). */
    public static int execute(String[] arguments) {
        return run(arguments);
    }

    private static int run(String[] arguments) {
        final List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(arguments));
        int rc;
        String output;
        try {
            Process process = new ProcessBuilder(command).start();
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            Thread errReader = new Thread(() -> copy(process.getErrorStream(), err));
            errReader.start();
            readProgress(process.getInputStream());
            rc = process.waitFor();
            errReader.join();
            output = err.toString();
        } catch (Exception e) {
            rc = 1;
            output = String.valueOf(e);
        }
        Config.lastCommandOutput = output;
        return rc;
    }

    private static void readProgress(InputStream in) throws java.io.IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        int frame = -1, timeMs = -1;
        for (String line; (line = reader.readLine()) != null; ) {
            int eq = line.indexOf('=');
            String key = eq < 0 ? line : line.substring(0, eq), value = line.substring(eq + 1).trim();
            try {
                if (key.equals("frame")) {
                    frame = Integer.parseInt(value);
                } else if (key.equals("out_time_us")) {
                    long us = Long.parseLong(value);
                    timeMs = us < 0 ? -1 : (int) Math.min(us / 1000, Integer.MAX_VALUE);
                } else if (key.equals("progress")) {
                    Config.statistics(frame, timeMs);
                    frame = timeMs = -1;
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (java.io.IOException ignored) {
        }
    }
}
