/*
 * Fetches the contact for a chat, passing along a current item id that may be null.
 */
package app.messaging3

class ContactLookupTask(
    private val holder: ChatFlowHolder,
    private val chatId: Int,
    private val currentItemId: Int?
) {
    suspend operator fun invoke() =
        holder.repository.getContact(chatId, currentItemId)
}
