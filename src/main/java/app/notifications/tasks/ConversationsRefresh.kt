/*
 * Suspends until the service's contact repository finishes syncContacts, and shows nothing to the
 * user.
 */
package app.notifications.tasks

import com.telvero.android.notifications.NotificationMessagingService

class ConversationsRefresh(
    private val service: NotificationMessagingService
){
    suspend operator fun invoke() {
        service.contactRepository.syncContacts()
    }
}
