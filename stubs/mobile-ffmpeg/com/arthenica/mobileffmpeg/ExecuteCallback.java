/*
 * Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which no registry serves for the JVM:
 * the callback an asynchronous execution reports its return code to.
 */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
