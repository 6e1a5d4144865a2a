/*
 * Carries the single required conversation argument for the chat screen and converts it to and
 * from a Bundle under the key "conversation". toBundle chooses putParcelable or putSerializable by
 * checking which interface ConversationArgs implements, and fromBundle reads the value back by the
 * same key, so both must use that key and the type must implement one of the two. Equality,
 * hashing and text all rest only on conversation.
 */
package app.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.conversations.ConversationArgs
import java.io.Serializable

internal class ChatFragmentArgs(
    val conversation: ConversationArgs,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on the runtime value, so every instance
        // takes the same branch; if neither interface matches, every call throws.
        if (Parcelable::class.java.isAssignableFrom(ConversationArgs::class.java)) {
            result.putParcelable("conversation", this.conversation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConversationArgs::class.java)) {
            result.putSerializable("conversation", this.conversation as Serializable)
        } else {
            throw UnsupportedOperationException(ConversationArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatFragmentArgs) return false
        if (conversation != other.conversation) return false
        return true
    }

    override fun hashCode(): Int {
        return conversation.hashCode()
    }

    override fun toString(): String {
        return "ChatFragmentArgs(conversation=$conversation)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // The class loader is set before reading so the bundle can rebuild the conversation
            // with this app's classes.
            bundle.classLoader = ChatFragmentArgs::class.java.classLoader
            val _conversation : ConversationArgs?
            if (bundle.containsKey("conversation")) {
                if (Parcelable::class.java.isAssignableFrom(ConversationArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(ConversationArgs::class.java)) {
                    _conversation = bundle.get("conversation") as ConversationArgs?
                } else {
                    throw UnsupportedOperationException(ConversationArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (_conversation == null) {
                    throw IllegalArgumentException("Argument \"conversation\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key and a stored null both end in IllegalArgumentException, because
                // there is no default value to fall back on.
                throw IllegalArgumentException("Required argument \"conversation\" is missing and does not have an android:defaultValue")
            }
            return ChatFragmentArgs(_conversation)
        }
    }
}
