/*
 * Stand-in for the WebRTC Android library (org.webrtc), which has no JVM build. A plain
 * in-process device: no native media engine, no network; it lets the call screens run.
 */
package org.webrtc;

public class VideoFrame {
    private final int width;
    private final int height;

    public VideoFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getRotatedWidth() {
        return width;
    }

    public int getRotatedHeight() {
        return height;
    }
}
