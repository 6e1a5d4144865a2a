/*
 * Marks a notification read, then re-arms isFirstLoad and reloads followed notifications.
 */
package app.conversations.notification

internal fun markFollowedNotificationAsRead(viewModel: NotificationViewModel, id: Int) {
    viewModel.markAsRead(id)
    viewModel.isFirstLoad = true
    viewModel.getCompanionFollowedNotifications()
}
