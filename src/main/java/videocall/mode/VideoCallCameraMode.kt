/*
 * Holds a mutable camera mode for a video call, on by default.
 */
package videocall.mode

data class VideoCallCameraMode(var mode: Mode = Mode.On) {
    enum class Mode {
        On,
        Off,
        Suspended,
    }
}
