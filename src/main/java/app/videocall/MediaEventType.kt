package app.videocall

/**
 * Media switch events sent as signaling metadata, keyed by [jsonKey].
 */
enum class MediaEventType(val jsonKey: String) {
    VIDEO_SWITCH("video_switch"),
    AUDIO_SWITCH("audio_switch")
}
