package app.chat

import androidx.emoji2.text.i_2
import app.coroutine.CoroutineUtils

internal suspend fun subscribeToMessageNotifications(vm: ChatViewModel) {
    // Each incoming notification cancels the current load and clears the loading flag before its
    // type is dispatched.
    vm.notificationsHolder.subscribe { title, body, _, data ->
        ChatViewModel.cancelLoadJob(vm)
        vm.loadingState.i(false)
        vm.notificationService.dispatchNotificationType(
            data["type"],
            vm.notificationService.isMissingTitleOrBody(data)
        ) { showNotification, _, updateMessages, type ->
            if (!showNotification) {
                // The system notification is shown only when the dispatch reports showNotification
                // as false.
                vm.notificationService.showMessageNotification(title, body, data)
            }
            // Message updates are launched only for a recognised event type. A null type leaves
            // the list untouched.
            type?.let { notificationEventType ->
                i_2.E(
                    CoroutineUtils.viewModelScope(vm),
                    null,
                    0,
                    UpdateMessagesJob(vm, data, updateMessages, notificationEventType, null),
                    3
                )
            }
        }
    }
}
