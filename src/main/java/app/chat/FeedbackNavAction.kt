/*
 * Navigation directions from chat to the send-feedback screen that carry one feedback type. The
 * arguments bundle is built anew on each read, and equality and hashing depend only on that type.
 */
package app.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.FeedbackType
import java.io.Serializable

class FeedbackNavAction(
    val feedbackType: FeedbackType
) : NavDirections {
    override val actionId: Int = R.id.action_chat_to_sendFeedback
    override val arguments: Bundle
        get() = Bundle().apply {
            // The bundle key is feedbackType. The value is stored as a Parcelable if the type
            // implements it, otherwise as a Serializable, and otherwise reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(FeedbackType::class.java)) {
                putParcelable("feedbackType", this@FeedbackNavAction.feedbackType as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(FeedbackType::class.java)) {
                putSerializable("feedbackType", this@FeedbackNavAction.feedbackType as Serializable?)
            } else {
                throw UnsupportedOperationException(FeedbackType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    /**
     * Two actions are equal when their feedback types are equal, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackNavAction) return false
        
        return feedbackType == other.feedbackType
    }

    override fun hashCode(): Int = feedbackType.hashCode()

    override fun toString(): String = "ActionChatToSendFeedback(feedbackType=$feedbackType)"
}
