/*
 * Subscribes to incoming notifications. For each one, it stops any loading, dispatches on the
 * data's type, and may show a notification and launch a message update.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun subscribeToMessageNotifications(vm: ChatViewModel) {
    vm.notificationsHolder.subscribe { title, body, _, data ->
        vm.cancelLoadJob()
        vm.loadingState.postValue(false)
        vm.notificationService.dispatchNotificationType(
            data["type"],
            vm.notificationService.hasNoTitleOrBody(data)
        ) { showNotification, _, updateMessages, type ->
            if (!showNotification) {
                vm.notificationService.showMessageNotification(title, body, data)
            }
            // With no event type, the messages are not updated.
            type?.let { notificationEventType ->
                vm.viewModelScope.launch {
                    UpdateMessagesJob(vm, data, updateMessages, notificationEventType).execute()
                }
            }
        }
    }
}
