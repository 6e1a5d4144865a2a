/*
 * Publishes one followed notification to the view model per first-load cycle and clears the view
 * model's isFirstLoad flag once any notification arrives.
 */
package app.conversations.notification

import com.telvero.android.domain.notification.model.Notification
import kotlinx.coroutines.flow.FlowCollector

internal class FollowedNotificationCollector(private val viewModel: NotificationViewModel) : FlowCollector<List<Notification>> {
    override suspend fun emit(value: List<Notification>) {
        value.forEach {
                // Only the first item is published; the flag is cleared after it, so the rest are
                // skipped, and an empty list leaves the flag set.
                if (viewModel.isFirstLoad) {
                    viewModel.followedNotifications.value = it
                }
                viewModel.isFirstLoad = false
        }
    }
}
