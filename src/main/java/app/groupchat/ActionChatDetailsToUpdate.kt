/*
 * Describes one navigation action that carries a chat id and a display name. The navigation
 * component reads actionId to choose the destination and arguments to fill that destination's
 * Bundle. The equals, hashCode and toString overrides compare and print actions by these two
 * values.
 */
package app.groupchat

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R

class ActionChatDetailsToUpdate(
    public val chatId: Int,
    public val diplayGroupName: String
) : NavDirections {
    override val actionId: Int = R.id.action_chat_details_to_update

    /**
     * Builds a new Bundle on every read, keyed by the property names exactly as spelled.
     */
    override val arguments: Bundle
        get() {
            val arguments = Bundle()
            arguments.putInt("chatId", this.chatId)
            arguments.putString("diplayGroupName", this.diplayGroupName)
            return arguments
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ActionChatDetailsToUpdate

        if (chatId != other.chatId) return false
        if (diplayGroupName != other.diplayGroupName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chatId
        // Combines the fields with the usual 31 multiplier, so chatId 5 and a name hashing to 10
        // give 5 * 31 + 10 = 165.
        result = 31 * result + diplayGroupName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionChatDetailsToUpdate(chatId=$chatId, diplayGroupName=$diplayGroupName)"
    }
}
