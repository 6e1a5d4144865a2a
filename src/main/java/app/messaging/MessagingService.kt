package app.messaging

import com.telvero.android.domain.Resource
import com.telvero.android.domain.userContext.model.UserContext
import kotlinx.coroutines.flow.Flow

/**
 * All three operations return a Flow of the result.
 */
interface MessagingService {
    fun sendMessage(message: String, conversationId: String): Flow<Resource<Unit>>
    fun sendBatch(messages: List<String>): Flow<Resource<List<UserContext>>>
    fun deleteMessage(message: String): Flow<Resource<Unit>>
}
