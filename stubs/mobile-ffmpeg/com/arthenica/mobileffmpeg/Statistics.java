/*
 * Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which no registry serves for the JVM:
 * an execution's progress, read from the "time=" of ffmpeg's progress lines.
 */
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final long executionId;
    private final int time;

    public Statistics(long executionId, int time) {
        this.executionId = executionId;
        this.time = time;
    }

    public long getExecutionId() {
        return executionId;
    }

    /** Milliseconds of output written so far. */
    public int getTime() {
        return time;
    }
}
