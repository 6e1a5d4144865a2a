/*
 * Subscribes to video call notifications for the view model's participant. Each map of profiles it
 * receives replaces the liveParticipants value.
 */
package app.chat

class VideoCallNotificationObserver(
    private val viewModel: ChatViewModel
) {
    suspend fun observe() {
        val participantId = viewModel.participantId
        viewModel.videoCallNotificationsHolder.subscribe(participantId, VideoCallStateCallback(viewModel))
    }

    private class VideoCallStateCallback(
        private val viewModel: ChatViewModel
    ) : (Map<Int?, Profile>) -> Unit {
        override fun invoke(participants: Map<Int?, Profile>) {
            viewModel.liveParticipants.value = participants
        }
    }
}
