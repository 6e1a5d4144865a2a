/*
 * Declares the video call backend operations: sending and resending a call message to a user,
 * fetching a partner profile for a call log, and submitting a user rating, all wrapped in
 * Resource. It also reads the average rating as a plain Double.
 */
package app.videocall4

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.video_call.model.UserRatingPayload
import com.telvero.android.domain.video_call.model.VideoCallMessage

interface VideoCallService {
    fun sendVideoCallMessage(userId: Int, videoCallMessage: VideoCallMessage): Resource<MessageItem>
    fun resendVideoCallMessage(userId: Int, videoCallMessage: VideoCallMessage): Resource<MessageItem>
    fun getAverageRating(): Double
    fun fetchUserProfile(partnerId: Int, callLogId: String): Resource<Unit>
    fun submitUserRating(userId: Int, userRatingPayload: UserRatingPayload): Resource<Unit>
}
