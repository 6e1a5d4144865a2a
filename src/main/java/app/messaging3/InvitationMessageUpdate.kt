package app.messaging3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.messaging.model.MessageItem
import com.telvero.android.domain.messaging.model.OutgoingMessage

class InvitationMessageUpdate(
    private val holder: GameInvitationHolder,
    private val chatId: Int,
    private val messageText: String,
    private val value: Int
) {
    /**
     * Posts an ACTIVITY message with value as its id; unlike GameInvitationSend, no unmute
     * follows.
     */
    suspend operator fun invoke(): Resource<*> = holder.repository.postMessage(
        OutgoingMessage(chatId, MessageItem.Type.ACTIVITY, metadata = messageText, id = value)
    )
}
