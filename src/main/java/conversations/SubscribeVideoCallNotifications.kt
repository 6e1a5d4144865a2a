package conversations

/**
 * Use case that subscribes to video call notifications for the current account.
 *
 * Responsibilities:
 *  - If a current account is present, subscribes to video call notifications
 *    via [ConversationsViewModel.stringProvider] using the account ID.
 *  - Forwards incoming payloads to the notification logger through [VideoCallDataHandler].
 *
 * @property viewModel The view model with access to current account and notification logger/data provider.
 */
class SubscribeVideoCallNotifications(
    private val viewModel: ConversationsViewModel
) {
    suspend operator fun invoke() {
        // With no current account nothing is subscribed and this call does not retry.
        if (viewModel.account != null) {
            viewModel.stringProvider.subscribe(
                userId = viewModel.account!!.id,
                callback =
                    VideoCallDataHandler(
                        viewModel = viewModel
                    )
            )
        }
    }

    private class VideoCallDataHandler(
        private val viewModel: ConversationsViewModel
    ) : (Map<String, String>) -> Unit {
        /**
         * Every payload is passed on as received, with no filtering by type here.
         */
        override fun invoke(data: Map<String, String>) {
            viewModel.logger.showIncomingVideoCallNotification(data = data)
        }
    }
}
