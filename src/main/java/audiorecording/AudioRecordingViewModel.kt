package audiorecording

import analytics2.SendAnalyticsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.SingleLiveEvent
import audiomessage.AudioRecorder
import audiomessage.RecorderState
import `in`.RecordingInformation
import app.ui.call
import kotlinx.coroutines.launch
import java.io.File

class AudioRecordingViewModel(
    val recorder: AudioRecorder,
    val analytics: SendAnalyticsEvent,
) : ViewModel() {
    val state = MutableLiveData<RecordingState>()
    val onStarted = SingleLiveEvent<Unit>()
    val onReset = SingleLiveEvent<Unit>()
    val onRefresh = SingleLiveEvent<Unit>()
    val searchQuery = SingleLiveEvent<String>()
    val duration = SingleLiveEvent<Int>()
    val waveform = SingleLiveEvent<List<Int>>()
    val submitResult = SingleLiveEvent<RecordingInformation>()
    val errorEvent = SingleLiveEvent<Unit>()

    /**
     * Listeners are registered once, when the ViewModel is created; onCleared closes the recorder.
     */
    init {
        recorder.setTimeListener {
            duration.setValue(it)
        }
        recorder.setStateListener {
            // LOADING_COMPLETED shows as LOADING, and COMPLETED and ERROR both end in IDLE after
            // firing their one-shot events.
            state.postValue(when (it) {
                RecorderState.IDLE -> RecordingState.IDLE
                RecorderState.LOADING -> RecordingState.LOADING
                RecorderState.LOADING_COMPLETED -> RecordingState.LOADING
                RecorderState.RECORDING -> {
                    RecordingState.RECORDING}
                RecorderState.COMPLETED -> {
                    // Path, waveform and refresh are emitted before the IDLE state is posted,
                    // because the when runs before the state call.
                    searchQuery.postValue(recorder.getOutputPath())
                    waveform.postValue(recorder.getSegments().map { it.toInt() })
                    onRefresh.postValue(Unit)
                    RecordingState.IDLE
                }
                RecorderState.ERROR -> {
                    onStarted.postValue(Unit)
                    RecordingState.IDLE}
            })
        }
    }

    /** A tap on the record button: a new take starts, or the take being recorded ends. */
    fun onToggleRecording() {
        if (recorder.isRecording()) {
            recorder.stop()
        } else {
            recorder.prepare()
            recorder.start()
        }
    }

    /** The record button finished (its minute ran out, or a second tap): a take still running ends. */
    fun onStop() {
        if (recorder.isRecording()) recorder.stop()
    }

    /**
     * Hands the finished take on, with the levels sampled while recording, to the screen's send
     * path; without a take on disk (it failed or was dropped) nothing goes on.
     */
    fun play() {
        val path = recorder.getOutputPath()
        if (File(path).exists()) submitResult.value = RecordingInformation(path, recorder.getSegments().map { it.toInt() })
    }

    /** Closing the recorder or its preview asks first whether to delete the take. */
    fun onClose() {
        errorEvent.call()
    }

    /** Logs the recording screen's view under [screenName]. */
    fun screenAnalytics(screenName: String) {
        viewModelScope.launch { logChatScreenAnalytics(this@AudioRecordingViewModel, screenName) }
    }

    /**
     * The OnCleared() method is a cleanup method which is called immediately before a ViewModel
     * is destroyed. Cleanup any accumulated resources in this ViewModel before your ViewModel
     * is owned and cleared by the system.
     */
    override fun onCleared() {
        recorder.close()
    }
}
