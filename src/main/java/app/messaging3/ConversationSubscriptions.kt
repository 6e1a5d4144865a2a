/*
 * Wraps a MessagesRepository: one call fetches conversations through SubscribeConversations, the
 * other syncs contacts.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConversationSubscriptions(val repository: MessagesRepository) {

    suspend fun subscribeConversations() = SubscribeConversations(this)()

    suspend fun refreshConversationsSubscribers() {
        with(repository) {
            // The contact sync runs on the IO dispatcher rather than the caller's dispatcher.
            withContext(Dispatchers.IO) {
                syncContacts()
            }
        }
    }
}
