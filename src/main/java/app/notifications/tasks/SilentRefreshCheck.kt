/*
 * Refreshes companions through the tracking service on the configured default dispatcher, and the
 * caller suspends until that work finishes.
 */
package app.notifications.tasks

import com.telvero.android.notifications.NotificationMessagingService
import kotlinx.coroutines.withContext

class SilentRefreshCheck(
    private val service: NotificationMessagingService
){
    suspend operator fun invoke() {
        withContext(service.dispatcherConfig.defaultDispatcher) {
            service.trackingService.refreshCompanions()
        }
    }
}
