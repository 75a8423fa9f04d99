/*
 * Keeps the statistics callback and the last run's stderr, set by FFmpeg; statistics merges each
 * progress block with the previous one before calling the callback.
 */
package com.arthenica.mobileffmpeg;

import android.util.Log;

/** Stand-in for mobile-ffmpeg's Config: the statistics callback and the output of the last run. */
public class Config {
    private static volatile StatisticsCallback statisticsCallback;
    private static Statistics lastReceivedStatistics = new Statistics();
    static volatile String lastCommandOutput = "";

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static synchronized void resetStatistics() {
        lastReceivedStatistics = new Statistics();
    }

    public static void printLastCommandOutput(int priority) {
        String output = lastCommandOutput;
        for (int i = 0; i < output.length(); i += 4000) {
            Log.println(priority, "mobile-ffmpeg", output.substring(i, Math.min(output.length(), i + 4000)));
        }
    }

    /** Reports one progress block (values absent from it keep the last ones; -1 = absent). */
    static void statistics(int frame, int timeMs) {
        Statistics s = new Statistics();
        synchronized (Config.class) {
            s.videoFrameNumber = frame >= 0 ? frame : lastReceivedStatistics.videoFrameNumber;
            s.time = timeMs >= 0 ? timeMs : lastReceivedStatistics.time;
            lastReceivedStatistics = s;
        }
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            try {
                callback.apply(s);
            } catch (Exception e) {
                Log.e("mobile-ffmpeg", "Exception thrown inside StatisticsCallback block", e);
            }
        }
    }
}
