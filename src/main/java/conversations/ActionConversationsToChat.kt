/*
 * Navigation action that carries one ConversationArgs to the chat destination: actionId names the
 * action, and each read of arguments builds a new Bundle holding the conversation under the key
 * "conversation".
 */
package conversations

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.conversations.ConversationArgs
import java.io.Serializable

data class ActionConversationsToChat(
    val conversation: ConversationArgs,
) : NavDirections {
    override val actionId: Int = R.id.action_conversations_to_chat
    override val arguments: Bundle
        get() = Bundle().apply {
            // Parcelable is checked before Serializable, so a class that implements both is stored
            // as Parcelable. A class that implements neither makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(ConversationArgs::class.java)) {
                putParcelable("conversation", this@ActionConversationsToChat.conversation as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ConversationArgs::class.java)) {
                putSerializable("conversation", this@ActionConversationsToChat.conversation as Serializable)
            } else {
                throw UnsupportedOperationException(ConversationArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
}
