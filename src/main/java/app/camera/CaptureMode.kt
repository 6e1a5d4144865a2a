package app.camera

/**
 * Video or image capture mode.
 */
enum class CaptureMode {
    /**
     * VIDEO is the starting mode in CameraState2.
     */
    VIDEO,
    PHOTO
}
