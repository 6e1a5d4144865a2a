package app.chat

import android.net.Uri
import app.util2.buildFileUrl
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.video_call.model.CallerDetailsMeta
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.domain.video_call.model.VideoCallMessage.Status
import com.telvero.android.domain.video_call.model.VideoCallMessage.Type
import com.telvero.android.domain.video_call.model.toCallerDetails
import com.telvero.android.navigation.VideoCallArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends a CALLING video-call message. On success it posts VideoCallArgs; otherwise it posts the
 * error resource. It returns early, posting nothing, when there is no participant or no
 * conversation id.
 */
suspend fun ChatViewModel.initiateVideoCall(type: Type, videoCallUrl: Uri) {
    val otherUser = participantLiveData.value ?: return
    val conversationId = conversationId ?: return
    // Waits for the saved state of this conversation before the message is built.
    savedStateHandle.getAsync(conversationId).join()
    val videoCallStatus = Status.CALLING
    val caller: CallerDetailsMeta? = selectedParticipant?.toCallerDetails()
    val activeBlipIndex = when (type) {
        // A LIMITED call carries the current blip interval, which is fetched on the IO dispatcher;
        // an UNLIMITED call sends null.
        Type.LIMITED -> withContext(Dispatchers.IO) {
            mediaRepository.blipIntervalContinuation()
        }
        Type.UNLIMITED -> null
    }
    val videoCallMessage = VideoCallMessage(
        status = videoCallStatus,
        type = type,
        duration = 0,
        caller = caller,
        activeBlipIndex = activeBlipIndex
    )
    val conversationResource = withContext(Dispatchers.IO) {
        // Falls back to -200 if conversationId reads null at this point.
        ratingRepository.videoCallExecuteAction(this@initiateVideoCall.conversationId ?: -200, videoCallMessage)
    }
    if (conversationResource is Resource.Success) {
        // The cast throws ClassCastException if the success value is not a MessageItem.
        val messageItem = conversationResource.value as MessageItem
        // The ids in the args come from the returned message, not from the local conversationId.
        val conversationId = messageItem.conversationID
        val messageId = messageItem.id
        val videoCallId = messageItem.metadata
        val participantName = participantLiveData.value?.firstName
        val photoUrl: String? = buildFileUrl(null, participantLiveData.value?.profilePicture?.id)
        val videoCallArgs = VideoCallArgs(
            userId = otherUser.id,
            conversationId = conversationId,
            messageId = messageId,
            videoCallUrl = videoCallUrl,
            videoCallId = videoCallId,
            photoUrl = photoUrl,
            participantName = participantName,
            isConsumptionLimited = videoCallMessage.type == Type.LIMITED,
        )
        videoCallArgsEvent.post(videoCallArgs)
    } else {
        resourceErrorEvent.post(conversationResource)
    }
}
