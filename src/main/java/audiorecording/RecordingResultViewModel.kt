package audiorecording

import androidx.lifecycle.ViewModel
import app.ui.EventLiveData
import app.ui.SingleLiveEvent
import `in`.RecordingResult
import repository.RecordingRepository

/**
 * Holds the finished recording and a one-shot signal that it was sent.
 */
class RecordingResultViewModel(
    val repository: RecordingRepository
) : ViewModel() {
    val recordingResult = EventLiveData<RecordingResult>()
    val recordingSent = SingleLiveEvent<Unit>()

    /** Send on the result screen: the take goes on through the repository. */
    fun send() {
        repository.submit()
    }

    /** Delete on the result screen: the take is dropped through the repository. */
    fun dismiss() {
        repository.discard()
    }
}
