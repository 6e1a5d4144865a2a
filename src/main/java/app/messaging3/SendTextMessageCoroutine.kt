/*
 * Posts a text message to a conversation. On success it unmutes that conversation in a separate
 * coroutine on the given scope. The post result is returned without waiting for the unmute.
 */
package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun sendTextMessageCoroutine(
    scope: CoroutineScope,
    sendTextMessage: SendTextMessage,
    conversationId: Int,
    content: String,
): Resource<MessageItem> {
    val resource = sendTextMessage.repository.postMessage(
        OutgoingMessage(conversationId, MessageItem.Type.TEXT, text = content)
    )
    if (resource is Resource.Success) {
        scope.launch {
            sendTextMessage.repository.setConversationMuted(conversationId, false)
        }
    }

    return resource
}
