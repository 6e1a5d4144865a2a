package transcoding

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * The state of the video transcodes the send service runs: the jobs, the videos given and made,
 * the checks, the files and the encoder. Progress and failures go to [callback]; a finished
 * transcode is remembered, so the same picked video is found again by [findCachedPath].
 */
class VideoProcessor(context: Context) : TranscodeListener {

    var callback: ((TranscodeEvent) -> Unit)? = null
    val jobIds = mutableListOf<String>()
    val inputVideos = mutableMapOf<String, VideoInfo>()
    val outputVideos = mutableMapOf<String, VideoInfo>()
    val validator = VideoValidator(context)
    val fileManager = VideoFileManager(context)
    val transcoder = VideoTranscoder(context)
    private val transcodedPaths = mutableMapOf<String, String>()

    /** The transcoded copy of this picked video made earlier, if its file is still there. */
    suspend fun findCachedPath(uri: Uri): String? =
        transcodedPaths[uri.toString()]?.takeIf { File(it).exists() }

    override fun onTranscodeProgress(jobId: String, progress: Float) {
        if (progress >= 1f) {
            val input = inputVideos[jobId]
            val output = outputVideos[jobId]
            if (input != null && output != null) transcodedPaths[input.absoluteUrl] = output.absoluteUrl
        }
        callback?.invoke(TranscodeEvent.Progress(jobId, progress))
    }

    /** A failed job: its partial file is deleted and the failure reported with the given video. */
    fun onTranscodeError(jobId: String, e: Exception) {
        outputVideos.remove(jobId)?.let { File(it.absoluteUrl).delete() }
        jobIds.remove(jobId)
        callback?.invoke(TranscodeEvent.Failed(jobId, TranscodeError.TRANSCODE_FAILED, inputVideos[jobId]))
    }
}
