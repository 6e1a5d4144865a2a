package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Conversation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class CreateConversationCoroutine(
    private val holder: ConversationCreationHolder,
    private val memberIds: List<Int>,
    private val title: String
) {
    suspend operator fun invoke(): Resource<Conversation> {
        val repo = holder.repository
        val result = repo.updateContactGroup(title, memberIds)

        if (result is Resource.Success) {
            // coroutineScope waits for the unread refresh before returning, and the refresh is
            // skipped on failure.
            coroutineScope {
                launch { repo.getUnreadState(true) }
            }
        }
        return result
    }
}
