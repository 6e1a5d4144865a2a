/*
 * Defers a fetchUserProfile call with a call id and text, returning its untyped result.
 */
package app.videocall3

class VideoCallNotificationAction(val interactor: VideoCallNotificationInteractor, val callId: Int, val text: String) {

    suspend fun execute(): Any? {
        return interactor.videoCallRepository.fetchUserProfile(callId, text)
    }

}
