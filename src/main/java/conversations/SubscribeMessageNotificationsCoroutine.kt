/*
 * Subscribes to push messages and checks each one's data for a missing title or body. It passes
 * that result and the "type" value to the analytics dispatcher. The dispatcher's reply decides
 * whether a notification is shown and whether conversations are updated. Each update is launched
 * separately, so the subscription callback does not wait for it.
 */
package conversations

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun ConversationActivityViewModel.subscribeToMessageNotifications() {
    tokenRepository.subscribe { title, body, _, data ->
        val type = data["type"]
        val isMissingTitleOrBody = analytics.hasNoTitleOrBody(data)
        analytics.dispatchNotificationType(
            type,
            isMissingTitleOrBody
        ) { shouldShowNotification, _, showLoading, callback ->
            if (shouldShowNotification.not()) {
                analytics.showMessageNotification(title, body, data)
            }

            if (callback != null) {
                // viewModelScope cancels this update when the view model is cleared.
                viewModelScope.launch {
                    updateMessages(data, showLoading, callback)
                }
            }
        }
    }
}
