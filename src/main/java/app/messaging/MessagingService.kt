package app.messaging

import o50.l0

/**
 * All three operations return l0, and sendBatch accepts any element type.
 */
interface MessagingService {
    fun sendMessage(message: String, conversationId: String): l0
    fun sendBatch(messages: List<*>): l0
    fun deleteMessage(message: String): l0
}
