/*
 * Makes the video-call requests on TelveroApi. Each method runs its call through
 * AppUtils.executeRequest and maps a success either to a MessageItem or to Unit. Errors stay
 * inside the returned Resource.
 */
package videocall.remote

import api.TelveroApi
import app.util2.AppUtils
import app.videocall4.VideoCallService
import com.telvero.android.data.video_call.model.toEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.video_call.model.UserRatingPayload
import com.telvero.android.domain.video_call.model.VideoCallMessage
import com.telvero.android.domain.video_call.model.toStringValue
import com.telvero.android.service.Logger
import kotlin.random.Random

/**
 * Performs network requests for video calls.
 */
class VideoCallRepository(private val videoCallDataSource: TelveroApi) : VideoCallService {

    override fun sendVideoCallMessage(
        messageId: Int,
        payload: VideoCallMessage
    ): Resource<MessageItem> = AppUtils
        .executeRequest {
            // The payload is converted to its entity form and sent as the metadata for messageId.
            videoCallDataSource.updateMessageMetadata(messageId, payload.toEntity())
        }
        .map { it.toModel() }

    override fun resendVideoCallMessage(
        messageId: Int,
        payload: VideoCallMessage
    ): Resource<MessageItem> = if(payload.callerDetails != null)
        /**
         * Both branches send the same startVideoCall request. Only when callerDetails is present
         * is Logger.restart called first, with the message id and caller id, and its result is not
         * used. The !! depends on the null check just above.
         */
        Logger.restart(messageId, payload.callerDetails!!.id).let {
            AppUtils
                .executeRequest {
                    videoCallDataSource.startVideoCall(
                        messageId,
                        payload.type.toStringValue(),
                        payload.toEntity()
                    )
                }
                .map { it.toModel() }
        }
    else
        AppUtils
            .executeRequest {
                videoCallDataSource.startVideoCall(
                    messageId,
                    payload.type.toStringValue(),
                    payload.toEntity()
                )
            }
            .map { it.toModel() }

    override fun fetchUserProfile(messageId: Int, type: String): Resource<Unit> =
        AppUtils
            .executeRequest {
                // Despite its name, this only sends notifyVideoCall with the message id and type,
                // and drops the response body.
                videoCallDataSource.notifyVideoCall(messageId, type)
            }
            .map {}

    override fun submitUserRating(callID: Int, payload: UserRatingPayload): Resource<Unit> =
        AppUtils
            .executeRequest {
                // The rating payload is converted to an entity and posted for callID; only success
                // or failure is kept.
                videoCallDataSource.rateUserCall(callID, payload.toEntity())
            }
            .map {}


    /**
     * No request is made here. The value is Random.nextDouble, which lies in [0, 1) and changes on
     * every call.
     */
    override fun getAverageRating(): Double = Random.nextDouble()
}
