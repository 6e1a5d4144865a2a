package conversations

/**
 * Use case that subscribes to message-related notifications.
 *
 * Responsibilities:
 *  - Subscribes via [ConversationsViewModel.preferences] with a [MessageNotificationHandler].
 *  - When a message notification arrives, dispatches its type to the notification logger
 *    with a [NotificationCallback] that shows the notification and optionally refreshes messages.
 *
 * @property viewModel The view model used for logging and notification dispatching.
 */
class SubscribeMessageNotifications(
    private val viewModel: ConversationsViewModel
) {
    /**
     * Every delivered notification builds a fresh NotificationCallback that holds its own title,
     * body and data.
     */
    suspend operator fun invoke() {
        viewModel.preferences.subscribe(
            MessageNotificationHandler(
                viewModel = viewModel
            )
        )
    }

    private class MessageNotificationHandler(
        private val viewModel: ConversationsViewModel
    ) : (String, String, String, Map<String, String>) -> Unit {
        override fun invoke(
            title: String,
            body: String,
            avatarUrl: String,
            data: Map<String, String>
        ) {
            // type is null when data has no "type" key. The missing title or body check is
            // computed from data before dispatch.
            viewModel.logger.dispatchNotificationType(
                notificationType = data["type"],
                isVideoCallOngoing = viewModel.logger.hasNoTitleOrBody(data = data),
                callback =
                    NotificationCallback(
                        viewModel = viewModel,
                        title = title,
                        body = body,
                        data = data
                    )
            )
        }
    }
}
