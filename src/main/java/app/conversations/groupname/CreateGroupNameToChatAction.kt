/*
 * Carries a ConversationArgs to the chat screen through R.id.action_createGroupName_to_chat,
 * packing it into a fresh Bundle each time arguments is read.
 */
package app.conversations.groupname

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.conversations.ConversationArgs
import java.io.Serializable

/**
 * Class that provides a type-safe way to navigate to [ChatFragment].
 */
data class CreateGroupNameToChatAction(
    /** Information about a conversation. */
    val conversation: ConversationArgs,
) : NavDirections {
    override val actionId: Int get() = R.id.action_createGroupName_to_chat

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type implementing both is stored with
        // putParcelable, and a type with neither throws.
        if (Parcelable::class.java.isAssignableFrom(ConversationArgs::class.java)) {
            result.putParcelable("conversation", conversation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConversationArgs::class.java)) {
            result.putSerializable("conversation", conversation as Serializable)
        } else {
            throw UnsupportedOperationException(
                ConversationArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * toString reports only the conversation, under the action's own name rather than the class
     * name.
     */
    override fun toString(): String = "ActionCreateGroupNameToChat(conversation=$conversation)"
}
