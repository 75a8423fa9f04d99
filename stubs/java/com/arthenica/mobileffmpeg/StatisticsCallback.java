package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's StatisticsCallback: told each progress report of a run. */
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
