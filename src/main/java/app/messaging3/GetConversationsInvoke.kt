package app.messaging3

/**
 * Holds no state; each call reads unread state through the owner's repository.
 */
class GetConversationsInvoke(private val owner: GetConversations) {
    suspend operator fun invoke() = with(owner) {
        repository.getUnreadState(reset = false)
    }
}
