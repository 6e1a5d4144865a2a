/*
 * Sends a video call message through the VideoCallService on the IO dispatcher and returns the
 * Resource the service produces. VideoCallExecuteAction uses the same service for resends.
 */
package app.videocall3

import app.videocall4.VideoCallService
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.video_call.model.VideoCallMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoCallMetadataInteractor(val videoCallRepository: VideoCallService) {

    suspend fun updateMetadata(callId: Int, message: VideoCallMessage): Resource<MessageItem> =
        withContext(Dispatchers.IO) {
            return@withContext videoCallRepository.sendVideoCallMessage(callId, message)
        }

}
