/*
 * Navigation directions from the contact screen to the send-feedback screen. They store
 * feedbackType under the key "feedbackType", which SendFeedbackFragmentArgs.fromBundle reads back.
 * Equality and hash depend on feedbackType alone.
 */
package contactus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.FeedbackType
import java.io.Serializable

class ContactUsToSendFeedbackAction(
    val feedbackType: FeedbackType
) : NavDirections {
    override val actionId: Int get() = R.id.action_contactUs_to_sendFeedback

    /**
     * A new Bundle is built on every read.
     */
    override val arguments: Bundle get() {
        val result = android.os.Bundle()
        // Parcelable is tried first; an enum type would take the Serializable branch, since every
        // enum is Serializable.
        if (Parcelable::class.java.isAssignableFrom(FeedbackType::class.java)) {
            result.putParcelable("feedbackType", this.feedbackType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FeedbackType::class.java)) {
            result.putSerializable("feedbackType", this.feedbackType as Serializable)
        } else {
            // Reached only if FeedbackType implements neither interface, and then on every read of
            // arguments.
            throw UnsupportedOperationException(FeedbackType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ContactUsToSendFeedbackAction

        return feedbackType == other.feedbackType
    }

    override fun hashCode(): Int = feedbackType.hashCode()

    override fun toString(): String = "ActionContactUsToSendFeedback(feedbackType=$feedbackType)"
}
