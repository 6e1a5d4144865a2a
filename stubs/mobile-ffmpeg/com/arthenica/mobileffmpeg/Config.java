/*
 * Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which no registry serves for the JVM:
 * the return codes, the statistics callback and the last command's output.
 */
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static volatile StatisticsCallback statisticsCallback;
    static volatile String lastCommandOutput = "";
    static volatile int lastReturnCode = RETURN_CODE_SUCCESS;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    public static int getLastReturnCode() {
        return lastReturnCode;
    }
}
