/*
 * Work body for ScheduledPublicationWorker: requests the unread state (argument true), then calls
 * updateNewPublication with NEW_PUBLICATION, strictly in that order.
 */
package conversations.dummy

import app.storage.prefs.NotificationEventType
import com.telvero.android.conversations.dummy.ScheduledPublicationWorker

internal suspend fun scheduledPublicationDoWorkCoroutine(worker: ScheduledPublicationWorker) {
    worker.messagesRepository.value.getUnreadState(true)
    worker.profileService.value.updateNewPublication(NotificationEventType.NEW_PUBLICATION)
}
