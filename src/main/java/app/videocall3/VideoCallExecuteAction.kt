/*
 * Bundles a call id and message so execute can resend them later through the interactor's
 * repository; unlike updateMetadata, it runs on the caller's dispatcher.
 */
package app.videocall3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.video_call.model.VideoCallMessage

class VideoCallExecuteAction(val interactor: VideoCallMetadataInteractor, val callId: Int, val message: VideoCallMessage) {

    suspend fun execute(): Resource<MessageItem> {
        return interactor.videoCallRepository.resendVideoCallMessage(callId, message)
    }

}
