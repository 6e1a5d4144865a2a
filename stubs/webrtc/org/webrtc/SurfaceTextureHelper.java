/*
 * Stand-in for the WebRTC Android library (org.webrtc), which has no JVM build. A plain
 * in-process device: no native media engine, no network; it lets the call screens run.
 */
package org.webrtc;

public class SurfaceTextureHelper {
    private final String threadName;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
    }
}
