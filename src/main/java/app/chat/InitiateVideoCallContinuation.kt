/*
 * Starts an outgoing video call from the chat view model. It builds a CALLING message, sends it
 * through VideoCallExecuteAction on the IO dispatcher, and on success posts VideoCallArgs to
 * videoCallArgs. Any other result is posted to resource instead.
 */
package app.chat

import android.net.Uri
import app.global.interactor.BlipIntervalContinuation
import app.ui.post
import app.util2.buildFileUrl
import app.videocall3.VideoCallExecuteAction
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

suspend fun ChatViewModel.initiateVideoCallContinuation(messageType: Type, ringtoneUri: Uri) {
    // Without a participant or a conversation id, the call is not started and nothing is posted.
    val otherUser = conversationParticipant.value ?: return
    val conversationId = conversationId ?: return
    val videoCallStatus = Status.CALLING
    val caller: CallerDetailsMeta? = selectedParticipant?.toCallerDetails()
    // LIMITED calls fetch their maximum duration from the signaling client off the main thread;
    // UNLIMITED calls have no maximum.
    val activeBlipIndex = when (messageType) {
        Type.LIMITED -> withContext(Dispatchers.IO) {
            BlipIntervalContinuation(vcSignalingClient)()
        }
        Type.UNLIMITED -> null
    }
    val videoCallMessage = VideoCallMessage(
        status = videoCallStatus,
        type = messageType,
        duration = 0,
        callerDetails = caller,
        maxDuration = activeBlipIndex
    )
    val conversationResource = withContext(Dispatchers.IO) {
        VideoCallExecuteAction(callMetadataInteractor, this@initiateVideoCallContinuation.conversationId ?: -200, videoCallMessage).execute()
    }
    if (conversationResource is Resource.Success) {
        // The success value is cast to MessageItem, and a value of any other type throws here.
        val messageItem = conversationResource.value as MessageItem
        // This shadows the earlier conversationId with the one carried by the returned message.
        val conversationId = messageItem.conversationID
        val messageId = messageItem.id
        val videoCallId = messageItem.metadata
        val participantName = conversationParticipant.value?.firstName
        // The picture id is null when there is no participant or no profile picture.
        val photoUrl: String? = buildFileUrl(null, conversationParticipant.value?.profilePicture?.id)
        val videoCallArgs = VideoCallArgs(
            userId = otherUser.id,
            conversationId = conversationId,
            messageId = messageId,
            ringtoneUri = ringtoneUri,
            metadata = videoCallId,
            avatarUrl = photoUrl,
            firstName = participantName,
            isBlip = videoCallMessage.type == Type.LIMITED,
        )
        this.videoCallArgs.post(videoCallArgs)
    } else {
        resource.post(conversationResource)
    }
}
