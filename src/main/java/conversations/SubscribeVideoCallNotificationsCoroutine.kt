/*
 * Does nothing until start has set currentAccount. It then shows an incoming-call notification for
 * each video call under that account's id.
 */
package conversations

internal suspend fun ConversationActivityViewModel.subscribeToVideoCallNotifications() {
    currentAccount?.let {
        settingsRepository.subscribe(it.id) { videoCallData ->
            analytics.showIncomingVideoCallNotification(videoCallData)
        }
    }
}
