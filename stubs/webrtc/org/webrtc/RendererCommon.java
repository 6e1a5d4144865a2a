/*
 * Stand-in for the WebRTC Android library (org.webrtc), which has no JVM build. A plain
 * in-process device: no native media engine, no network; it lets the call screens run.
 */
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }
}
