/*
 * Stand-in for the WebRTC Android library (org.webrtc), which has no JVM build. A plain
 * in-process device: no native media engine, no network; it lets the call screens run.
 */
package org.webrtc;

public class VideoSource extends MediaSource {
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override public void onCapturerStarted(boolean success) {
        }

        @Override public void onCapturerStopped() {
        }

        @Override public void onFrameCaptured(VideoFrame frame) {
        }
    };

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
