/*
 * Reads the repository's unread state without forcing a sync.
 */
package app.messaging3

class GetConversationsInvoke(private val owner: ConversationSubscriptions) {
    suspend operator fun invoke() = with(owner) {
        repository.getUnreadState(forceSync = false)
    }
}
