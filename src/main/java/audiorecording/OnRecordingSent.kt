/*
 * Stores the result on the shared result view model, then fires recordingSent. The value is set
 * first so observers of the event can read it.
 */
package audiorecording

import app.ui.call
import `in`.RecordingResult
import com.telvero.android.conversations.chat.recording.ChatRecordingFragment

class OnRecordingSent(private val fragment: ChatRecordingFragment) : (RecordingResult) -> Unit {

    override fun invoke(recordingResults: RecordingResult) {
        with(fragment.resultViewModel) {
            recordingResult.setValue(recordingResults)
            recordingSent.call()
        }
    }
}
