/*
 * Stops, resets and releases the current MediaRecorder under the shared mutex. The finally block
 * frees and clears it even when stop() throws, as MediaRecorder does when no data was recorded,
 * and the exception still propagates.
 */
package app.media.capture

import kotlinx.coroutines.sync.withLock

class StopRecordingCoroutine(private val recorder: VideoRecorderV2) {

    suspend fun run() {
        recorder.mutex.withLock {
            recorder.mediaRecorder?.apply {
                try {
                    stop()
                } finally {
                    reset()
                    release()
                    recorder.mediaRecorder = null
                }
            }
            recorder.mediaRecorder = null
        }
    }
}
