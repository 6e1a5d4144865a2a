package transcoding

/**
 * Told how far a transcode job has come.
 */
interface TranscodeListener {
    fun onTranscodeProgress(jobId: String, progress: Float)
}
