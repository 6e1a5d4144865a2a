/*
 * Holds a mutable audio mode for a video call, muted by default.
 */
package videocall.mode

data class VideoCallAudioMode(var mode: Mode = Mode.Muted) {
    enum class Mode {
        Muted,
        Unmuted
    }
}
