package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's Statistics: one progress report of ffmpeg (frame number, time in ms). */
public class Statistics {
    int videoFrameNumber;
    int time;

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    public int getTime() {
        return time;
    }
}
