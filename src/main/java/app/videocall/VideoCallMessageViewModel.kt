/*
 * Turns a call's metadata string into message fields through metaParser and writes call messages
 * through videoCallRepository.updateMetadata. Results reach the UI as one-shot SingleLiveEvent
 * fields. The accepted, ended and timed-out extension functions read the getters here, then call
 * the send methods. Action methods launch helpers in viewModelScope, so that work stops when the
 * view model is cleared; only sendNotification runs on Dispatchers.IO.
 */
package app.videocall

import analytics2.VideoCallAnalyticsInteractor
import analytics2.VideoCallAnalyticsScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.rating.RatingFeedbackParams
import app.ui.SingleLiveEvent
import app.ui.send
import app.videocall2.VideoCallMetaParser
import app.videocall3.VideoCallMetadataInteractor
import app.videocall3.VideoCallNotificationInteractor
import com.telvero.android.domain.Resource
import com.telvero.android.domain.video_call.model.CallerDetailsMeta
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.domain.video_call.model.toModel
import com.telvero.android.navigation.VideoCallArgs
import domain.auth.interactor.GetCurrentAccountInteractor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Used to send a message informing the caller about the call state(ended or timedout) */
class VideoCallMessageViewModel @Inject constructor(
    val videoCallRepository: VideoCallMetadataInteractor,
    val notificationInteractor: VideoCallNotificationInteractor,
    private val batteryMonitor: RatingFeedbackParams,
    private val metaParser: VideoCallMetaParser,
    val callRepository: VideoCallAnalyticsInteractor,
    val accountInteractor: GetCurrentAccountInteractor,
    val analytics: VideoCallAnalyticsScope,
) : ViewModel() {
    /**
     * Fires once after sendEndedMessage gets a successful write; the next field does the same for
     * sendTimedOutMessage.
     */
    var endedMessageResult = SingleLiveEvent<Unit>()
    var timedOutMessageResult = SingleLiveEvent<Unit>()
    val callEndedEvent = SingleLiveEvent<Unit>()
    /**
     * Returns the same object as callEndedEvent, as callTimedOutLiveData does for
     * callTimedOutEvent, so a send on either event reaches observers of its getter.
     */
    val callEndedLiveData: SingleLiveEvent<Unit> get() = callEndedEvent
    val callTimedOutEvent = SingleLiveEvent<Unit>()
    val callTimedOutLiveData: SingleLiveEvent<Unit> get() = callTimedOutEvent
    /**
     * Null when the args carry no metadata or the parser returns null. Each of these four getters
     * parses the metadata again on its own, so one message costs one parse per getter called.
     */
    fun getCallerDetails(args: VideoCallArgs): CallerDetailsMeta? {
        val meta =
            args.metadata?.let { videoCallMeta ->
                metaParser.parseVideoCallMeta(videoCallMeta)?.toModel()
            }
        return meta?.callerDetails
    }

    fun getCallDuration(args: VideoCallArgs): Int {
        val meta =
            args.metadata?.let { videoCallMeta ->
                metaParser.parseVideoCallMeta(videoCallMeta)?.toModel()
            }
        // Missing or unparsable metadata gives a duration of 0 rather than null.
        return meta?.duration ?: 0
    }

    fun getMaxCallDuration(args: VideoCallArgs): Long? {
        val meta =
            args.metadata?.let { videoCallMeta ->
                metaParser.parseVideoCallMeta(videoCallMeta)?.toModel()
            }
        return meta?.maxDuration
    }

    fun getCallType(args: VideoCallArgs): VideoCallMessage.Type {
        val meta =
            args.metadata?.let { videoCallMeta ->
                metaParser.parseVideoCallMeta(videoCallMeta)?.toModel()
            }
        // Missing metadata or a null type falls back to UNLIMITED.
        return meta?.type ?: VideoCallMessage.Type.UNLIMITED
    }

    // Emits the ended event when the remote value reaches the sampled threshold, the timed-out event otherwise
    fun notifyCallFinished() {
        // Example: a draw of 0.3 gives a threshold of 0.7, so an average of 0.8 sends
        // callEndedEvent and 0.5 sends callTimedOutEvent; an equal value counts as ended.
        val batteryPercentAtStart = 1 - batteryMonitor.ratingSource.random.nextDouble()
        val batteryPercentAtFinish = batteryMonitor.remoteSource.getAverageRating()
        if (batteryPercentAtFinish >= batteryPercentAtStart)
            callEndedEvent.send()
        else callTimedOutEvent.send()
    }

    suspend fun sendEndedMessage(
        messageId: Int,
        message: VideoCallMessage,
    ) {
        val response = videoCallRepository.updateMetadata(messageId, message)

        // Any response other than Resource.Success emits nothing, so endedMessageResult observers
        // only hear of successful writes.
        if (response is Resource.Success)
            endedMessageResult.send()
    }

    suspend fun sendTimedOutMessage(
        messageId: Int,
        message: VideoCallMessage,
    ) {
        val response = videoCallRepository.updateMetadata(messageId, message)

        if (response is Resource.Success)
            timedOutMessageResult.send()
    }

    fun sendBlipResponse(
        isAccepted: Boolean,
        durationExtension: String?,
        extensionPrice: Int?,
    ) {
        viewModelScope.launch {
            // A null durationExtension is passed as an empty string, while a null extensionPrice
            // stays null.
            LogCallReviewValueCoroutine(durationExtension.orEmpty(), extensionPrice, isAccepted, this@VideoCallMessageViewModel)()
        }
    }

    fun handleCallMetadata(metaData: String?) {
        viewModelScope.launch {
            // A null metaData is passed as an empty string.
            LogScreenAnalyticsJob(this@VideoCallMessageViewModel, metaData.orEmpty()).run()
        }
    }

    /** Sends the callee the call notification again while the call rings. */
    fun sendNotification(args: VideoCallArgs) {
        viewModelScope.launch(Dispatchers.IO) { SendCallNotificationJob(this@VideoCallMessageViewModel, args).run() }
    }

    /** Nobody answered: the call message is marked timed out. */
    fun timedOutCall(args: VideoCallArgs) {
        viewModelScope.launch { CallTimedOutCoroutine(this@VideoCallMessageViewModel, args)() }
    }

    /** The caller hung up before an answer: the call message is marked canceled. */
    fun logDialCanceled(args: VideoCallArgs) {
        viewModelScope.launch { VideoCallCanceledCoroutine(this@VideoCallMessageViewModel, args)() }
    }

    /** The callee accepted an incoming call. */
    fun acceptIncomingCall(args: VideoCallArgs) = callAccepted(args)

    /** The peer's answer arrived: the call is connected. */
    fun sendEndEvent(args: VideoCallArgs) {
        viewModelScope.launch { logConnectedEvent(args) }
    }

    fun logCallEnded(args: VideoCallArgs, duration: Long) {
        viewModelScope.launch { VideoCallEndedLogJob(this@VideoCallMessageViewModel, args, duration).execute() }
    }

    /** The call is over: the call message is marked ended with its duration. */
    fun completeCall(args: VideoCallArgs) {
        viewModelScope.launch { CallEndedCoroutine(this@VideoCallMessageViewModel, args)() }
    }
}
