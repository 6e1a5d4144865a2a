/*
 * Runs the repository message query on the IO dispatcher, so callers on any thread can suspend on
 * it.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.Messages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers3.PayloadParser
import stickers3.StickersRequest

class MessageSyncService(
    val repository: MessagesRepository,
    val messageStore: StickersRequest,
    val settings: PayloadParser
) {
    /**
     * startId and endId default to null and are passed unchanged to getMessages.
     */
    suspend fun fetchMessages(chatId: Int, startId: Int? = null, endId: Int? = null): Resource<Messages> {
        return withContext(Dispatchers.IO) {
            repository.getMessages(chatId, startId, endId)
        }
    }
}
