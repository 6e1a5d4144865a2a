/*
 * When invoked, returns the owner's repository conversations.
 */
package app.messaging3

class SubscribeConversations(private val owner: ConversationSubscriptions) {
    suspend operator fun invoke() = with(owner) { repository.getConversations() }
}
