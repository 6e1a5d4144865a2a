package app.camera

/**
 * Video or image capture mode.
 */
enum class CaptureMode {
    /**
     * VIDEO is the starting mode in CaptureState.
     */
    VIDEO,
    PHOTO
}
