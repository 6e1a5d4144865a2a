/*
 * Navigation direction from chat to the chat detail page, carrying chatId and currentUserId as Int
 * extras in an arguments Bundle built fresh on each read.
 */
package app.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R

internal class ChatToChatDetailPageAction(val chatId: Int, val currentUserId: Int) : NavDirections {
    override val actionId: Int
        get() = R.id.action_chat_to_chatDetailPage

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("chatId", this.chatId)
            result.putInt("currentUserId", this.currentUserId)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatToChatDetailPageAction) return false
        if (chatId != other.chatId) return false
        return currentUserId == other.currentUserId
    }

    override fun hashCode(): Int {
        // For example, chatId 2 and currentUserId 5 give 2*31+5 = 67. Equal actions always hash
        // alike, since equals compares both fields.
        return chatId * 31 + currentUserId
    }

    override fun toString(): String {
        return "ActionChatToChatDetailPage(chatId=$chatId, currentUserId=$currentUserId)"
    }
}
