package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's ExecuteCallback: told the exit code of a run, on the main looper. */
public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
