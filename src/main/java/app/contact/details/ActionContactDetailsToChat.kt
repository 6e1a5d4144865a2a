/*
 * Describes a navigation step from contact details to the chat screen that carries one
 * ConversationArgs value. The navigation library uses actionId to pick the destination and
 * arguments to fill it, and each read of arguments builds a new Bundle under the key
 * "conversation".
 */
package app.contact.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.conversations.ConversationArgs
import java.io.Serializable

data class ActionContactDetailsToChat(
    val conversation: ConversationArgs) : NavDirections {
    override val actionId: Int = R.id.action_contact_details_to_chat
    override val arguments: Bundle
            @SuppressLint("RestrictedApi")
            get() {
                val __result = Bundle()
                // The check looks at the declared class, so the same branch runs on every call.
                // Parcelable is tried before Serializable, so a class that implements both is
                // stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(ConversationArgs::class.java)) {
                    __result.putParcelable("conversation", this.conversation as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ConversationArgs::class.java)) {
                    __result.putSerializable("conversation", this.conversation as Serializable)
                } else {
                    throw UnsupportedOperationException(ConversationArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return __result
            }
}
