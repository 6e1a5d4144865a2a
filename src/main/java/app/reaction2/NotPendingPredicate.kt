/*
 * Accepts every non-Sendable item and Sendable items neither failed nor still sending;
 * buildDisplayList filters with it.
 */
package app.reaction2

import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.Sendable

object NotPendingPredicate : Function1<ChatMessage, Boolean> {
    override fun invoke(chatItem: ChatMessage): Boolean {
        return if (chatItem is Sendable) {
            !chatItem.isFailed && !chatItem.isSending
        } else {
            true
        }
    }
}
