package app.media.review

import android.os.Handler
import android.os.Looper
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.telvero.android.domain.Resource
import java.io.File

/**
 * Runs the media reviewer's ffmpeg commands in the background through mobile-ffmpeg and reports
 * each result on the main thread: Success when ffmpeg returned 0, otherwise an error carrying its
 * return code and output.
 */
class FFmpegRunner {

    private val mainHandler = Handler(Looper.getMainLooper())

    operator fun invoke(saveResourceCallback: (Resource<*>) -> Unit, args: Array<String>) {
        FFmpeg.executeAsync(args) { _, returnCode ->
            val result: Resource<*> =
                if (returnCode == Config.RETURN_CODE_SUCCESS) Resource.Success(Unit)
                else Resource.ApiError<Unit>(returnCode, Config.getLastCommandOutput())
            mainHandler.post { saveResourceCallback(result) }
        }
    }

    /**
     * Encodes the numbered frames that start at [inputVideoFilePath] (e.g. webp_frame_001.png,
     * webp_frame_002.png, ...) into the video at [outputFilePath].
     */
    fun createVideoFromFrames(inputVideoFilePath: String, outputFilePath: String, callback: (Resource<*>) -> Unit) {
        val first = File(inputVideoFilePath)
        val pattern = File(first.parentFile, first.name.replaceFirst("001", "%03d")).path
        invoke(callback, arrayOf("-y", "-framerate", FRAME_RATE, "-i", pattern, outputFilePath))
    }

    private companion object {
        /** The frame rate the frames of an animated sticker are played at. */
        const val FRAME_RATE = "10"
    }
}
