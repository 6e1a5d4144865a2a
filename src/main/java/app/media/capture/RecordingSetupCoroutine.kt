/*
 * Builds and prepares a MediaRecorder for a VideoRecorderV2 while holding the recorder's mutex,
 * then adds the recorder's input surface to the camera texture. On any failure the half-built
 * recorder is released and cleared before the exception is rethrown, so mediaRecorder ends up
 * either prepared or null.
 */
package app.media.capture

import android.media.MediaRecorder
import app.camera.CameraException
import kotlinx.coroutines.sync.withLock
import java.io.File

class RecordingSetupCoroutine(private val recorder: VideoRecorderV2, private val outputFile: File?) {

    suspend fun run() {
        recorder.mutex.withLock {
            val file = outputFile
            recorder.mediaRecorder = MediaRecorder()
            try {
                // Must come after the MediaRecorder is assigned, because applyOrientationHint
                // calls through mediaRecorder, and before prepare(), which fixes the hint.
                VideoRecorderV2.applyOrientationHint(recorder)
                val videoSize = recorder.settings.photoSize ?: throw CameraException.MissingSizeException()

                recorder.mediaRecorder?.apply {
                    // MediaRecorder needs this order: sources, then output format, then encoders
                    // and their settings, then prepare(). The result is 4 Mbit/s video at 30 fps,
                    // with mono AAC audio at 44.1 kHz and 64 kbit/s.
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setVideoSource(MediaRecorder.VideoSource.SURFACE)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setOutputFile(file?.absolutePath)
                    setVideoEncodingBitRate(4_000_000)
                    setVideoFrameRate(30)
                    setVideoSize(videoSize.width, videoSize.height)
                    setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                    setAudioChannels(1)
                    setAudioSamplingRate(44_100)
                    setAudioEncodingBitRate(64_000)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    prepare()
                }
            } catch (e: Exception) {
                recorder.mediaRecorder?.release()
                recorder.mediaRecorder = null
                throw e
            }

            // A recorder using the SURFACE video source has a usable input surface only after
            // prepare().
            recorder.texture.addSurface(recorder.mediaRecorder?.surface, false)
        }
    }
}
