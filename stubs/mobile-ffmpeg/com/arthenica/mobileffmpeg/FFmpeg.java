/*
 * Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), whose native library has no JVM build
 * and which no registry serves. It runs the same arguments through an ffmpeg program on the host
 * (the one named by the system property or environment variable "ffmpeg.path"/FFMPEG_PATH, else
 * "ffmpeg" on the PATH) and reports its exit code; where no such program exists, an execution
 * fails with return code 1 and says so in the last command output.
 */
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final AtomicLong executions = new AtomicLong(3000);
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private static String program() {
        String path = System.getProperty("ffmpeg.path");
        if (path == null) path = System.getenv("FFMPEG_PATH");
        return path != null ? path : "ffmpeg";
    }

    /** Runs ffmpeg with [arguments] and returns its exit code. */
    public static int execute(String[] arguments) {
        return run(executions.incrementAndGet(), arguments);
    }

    /** Runs ffmpeg on a background thread and reports the exit code to [callback]; returns the execution id. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long id = executions.incrementAndGet();
        Thread thread = new Thread(() -> callback.apply(id, run(id, arguments)), "mobile-ffmpeg-" + id);
        thread.setDaemon(true);
        thread.start();
        return id;
    }

    private static int run(long id, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(program());
        command.add("-hide_banner");
        for (String argument : arguments) command.add(argument);
        StringBuilder output = new StringBuilder();
        int code;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    Matcher m = TIME.matcher(line);
                    StatisticsCallback statistics = Config.statisticsCallback;
                    if (m.find() && statistics != null) {
                        int ms = ((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60
                                + Integer.parseInt(m.group(3))) * 1000 + Integer.parseInt(m.group(4)) * 10;
                        statistics.apply(new Statistics(id, ms));
                    }
                }
            }
            code = process.waitFor();
        } catch (IOException e) {
            output.append("ffmpeg is not available on this host: ").append(e.getMessage());
            code = 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            code = Config.RETURN_CODE_CANCEL;
        }
        Config.lastCommandOutput = output.toString();
        Config.lastReturnCode = code;
        return code;
    }
}
