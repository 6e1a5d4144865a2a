/*
 * Starts the prepared MediaRecorder under the shared mutex; it does nothing when setup has not
 * stored one.
 */
package app.media.capture

import kotlinx.coroutines.sync.withLock

class StartRecordingCoroutine(private val recorder: VideoRecorderV2) {

    suspend fun run() {
        recorder.mutex.withLock {
            recorder.mediaRecorder?.start()
        }
    }
}
