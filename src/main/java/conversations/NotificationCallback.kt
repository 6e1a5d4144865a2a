package conversations

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.storage.prefs.NotificationEventType

/**
 * Receives notification handling results from the notification logger.
 *
 * Shows the message notification when it was not handled, and when a [NotificationEventType]
 * is provided, launches [UpdateMessagesCoroutine] in the view model scope.
 *
 * @property viewModel The view model coordinating refresh jobs.
 * @property title Notification title to display if not handled.
 * @property body Notification body to display if not handled.
 * @property data Notification payload forwarded to the logger and the launched coroutine.
 */
class NotificationCallback(
    private val viewModel: ConversationsViewModel,
    private val title: String,
    private val body: String,
    private val data: Map<String, String>
) : (Boolean, Boolean, Boolean, NotificationEventType?) -> Unit {
    override operator fun invoke(
        isHandled: Boolean,
        p2: Boolean,
        status: Boolean,
        eventType: NotificationEventType?
    ) {
        // The two checks are independent. An unhandled notification is shown, and with an event
        // type messages are also refreshed.
        if (!isHandled) {
            viewModel.logger.showMessageNotification(
                title = title,
                body = body,
                data = data
            )
        }
        // Launched in viewModelScope, so the refresh is cancelled when the view model is cleared.
        // A null eventType skips it.
        if (eventType != null) {
            viewModel.viewModelScope.launch(
                block = {
                    viewModel.updateMessages(
                        data = data,
                        isMissingTitleOrBody = status,
                        callback = eventType
                    )
                }
            )
        }
    }
}
