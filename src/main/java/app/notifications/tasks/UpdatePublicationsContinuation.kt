/*
 * Records a new-publication event with the service's tracking service, then refreshes companions,
 * each call finishing before the next starts.
 */
package app.notifications.tasks

import app.storage.prefs.NotificationEventType
import com.telvero.android.notifications.NotificationMessagingService

internal class UpdatePublicationsContinuation(
    private val service: NotificationMessagingService
) {
    suspend operator fun invoke() {
        service.trackingService.updateNewPublication(NotificationEventType.NEW_PUBLICATION)
        service.trackingService.refreshCompanions()
    }
}
