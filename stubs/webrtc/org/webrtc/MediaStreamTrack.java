/*
 * Stand-in for the WebRTC Android library (org.webrtc), which has no JVM build. A plain
 * in-process device: no native media engine, no network; it lets the call screens run.
 */
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void dispose() {
    }
}
