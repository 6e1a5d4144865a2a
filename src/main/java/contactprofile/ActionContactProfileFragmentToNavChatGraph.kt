/*
 * Navigation action that leaves the contact profile screen for the chat graph, handing over a
 * ConversationArgs under the key "conversation". The arguments getter builds a new Bundle on each
 * read and picks the Parcelable or Serializable put from the declared type. It throws
 * UnsupportedOperationException if ConversationArgs implements neither.
 */
package contactprofile

import android.os.Bundle
import android.os.Parcelable
import com.telvero.android.R
import com.telvero.android.conversations.ConversationArgs
import java.io.Serializable
import androidx.navigation.NavDirections

internal data class ActionContactProfileFragmentToNavChatGraph(
    val conversation: ConversationArgs
) : NavDirections {
  public override val actionId: Int = R.id.action_contactProfileFragment_to_nav_chat_graph

  public override val arguments: Bundle
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ConversationArgs::class.java)) {
        // The cast runs only on this branch, after the class check has passed.
        result.putParcelable("conversation", this.conversation as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ConversationArgs::class.java)) {
        result.putSerializable("conversation", this.conversation as Serializable)
      } else {
        throw UnsupportedOperationException(ConversationArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
