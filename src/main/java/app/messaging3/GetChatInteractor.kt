/*
 * Removes a contact by chat id through MessagesRepository, switching to the IO dispatcher and
 * returning the repository's Resource of the conversation.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetChatInteractor(
    val repo: MessagesRepository
) {
    suspend fun removeContact(chatId: Int): Resource<Conversation> = withContext(Dispatchers.IO) {
        repo.removeContact(chatId)
    }
}
