package transcoding

/**
 * What a transcode job reports: its progress, the finished video, or the reason it failed (with
 * the video it was given, when known).
 */
sealed class TranscodeEvent {
    abstract val jobId: String

    data class Progress(override val jobId: String, val progress: Float) : TranscodeEvent()

    data class Completed(override val jobId: String, val info: VideoInfo) : TranscodeEvent()

    data class Failed(
        override val jobId: String,
        val error: TranscodeError,
        val info: VideoInfo?
    ) : TranscodeEvent()
}
