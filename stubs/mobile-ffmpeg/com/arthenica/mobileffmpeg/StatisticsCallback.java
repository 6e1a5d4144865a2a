/*
 * Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which no registry serves for the JVM:
 * the callback that receives an execution's progress.
 */
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
