/*
 * Stand-in for the WebRTC Android library (org.webrtc), which has no JVM build. A plain
 * in-process device: no native media engine, no network; it lets the call screens run.
 */
package org.webrtc;

/** Two cameras, "0" at the back and "1" at the front; capturers feed the source one frame a start. */
public class Camera2Enumerator implements CameraEnumerator {
    public Camera2Enumerator(android.content.Context context) {
    }

    @Override public String[] getDeviceNames() {
        return new String[] {"0", "1"};
    }

    @Override public boolean isFrontFacing(String deviceName) {
        return "1".equals(deviceName);
    }

    @Override public boolean isBackFacing(String deviceName) {
        return "0".equals(deviceName);
    }

    @Override public CameraVideoCapturer createCapturer(String deviceName,
            CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new DeviceCapturer(deviceName);
    }

    static final class DeviceCapturer implements CameraVideoCapturer {
        private String deviceName;
        private CapturerObserver observer;
        private boolean capturing;

        DeviceCapturer(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override public void initialize(SurfaceTextureHelper helper, android.content.Context context,
                CapturerObserver capturerObserver) {
            observer = capturerObserver;
        }

        @Override public void startCapture(int width, int height, int framerate) {
            capturing = true;
            if (observer != null) {
                observer.onCapturerStarted(true);
                observer.onFrameCaptured(new VideoFrame(width, height));
            }
        }

        @Override public void stopCapture() {
            if (capturing && observer != null) observer.onCapturerStopped();
            capturing = false;
        }

        @Override public void changeCaptureFormat(int width, int height, int framerate) {
        }

        @Override public void dispose() {
            observer = null;
        }

        @Override public boolean isScreencast() {
            return false;
        }

        @Override public void switchCamera(CameraSwitchHandler handler) {
            deviceName = "1".equals(deviceName) ? "0" : "1";
            if (handler != null) handler.onCameraSwitchDone("1".equals(deviceName));
        }
    }
}
