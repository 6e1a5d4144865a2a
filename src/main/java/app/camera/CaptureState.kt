package app.camera

class CaptureState {
    /**
     * tryStartCamera branches on this mode.
     */
    var captureMode: CaptureMode = CaptureMode.VIDEO

    /**
     * Whether an attempt to start the camera has begun.
     */
    var cameraStarting: Boolean = false

    /**
     * Whether the camera has started successfully.
     */
    var cameraStarted: Boolean = false

    /**
     * Whether or not the focus is currently locked.
     */
    var focusLocked: Boolean = false

    /**
     * Plain mutable flags, set directly by callers.
     */
    var previewEnabled: Boolean = false

    /**
     * Whether we're in the middle of changing the configuration of the camera.
     */
    var configChanging: Boolean = false

    var audioEnabled: Boolean = false
}
