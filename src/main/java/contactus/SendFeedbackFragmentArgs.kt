/*
 * Typed arguments for the send-feedback screen, read from the Bundle written by
 * ContactUsToSendFeedbackAction. fromBundle requires the "feedbackType" key with a non-null value.
 * A missing key or a null value throws IllegalArgumentException. A FeedbackType class that is
 * neither Parcelable nor Serializable throws UnsupportedOperationException.
 */
package contactus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.domain.auth.repository.model.FeedbackType
import java.io.Serializable

class SendFeedbackFragmentArgs(
    val feedbackType: FeedbackType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SendFeedbackFragmentArgs {
            // Sets the class loader before reading, so the stored value's class can be resolved
            // when the bundle is unparcelled.
            bundle.setClassLoader(SendFeedbackFragmentArgs::class.java.classLoader)
            val __feedbackType : FeedbackType?
            if (bundle.containsKey("feedbackType")) {
                if (Parcelable::class.java.isAssignableFrom(FeedbackType::class.java) ||
                        Serializable::class.java.isAssignableFrom(FeedbackType::class.java)) {
                    // The cast is checked at run time; a value of any other type under this key
                    // throws ClassCastException.
                    __feedbackType = bundle.get("feedbackType") as FeedbackType?
                } else {
                    throw UnsupportedOperationException(FeedbackType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__feedbackType == null) {
                    throw IllegalArgumentException("Argument \"feedbackType\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"feedbackType\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return SendFeedbackFragmentArgs(__feedbackType)
        }
    }

    /**
     * Two instances are equal when they have the same class and equal feedbackType; hashCode uses
     * the same field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as SendFeedbackFragmentArgs

        return feedbackType == other.feedbackType
    }

    override fun hashCode(): Int = feedbackType.hashCode()

    override fun toString(): String = "SendFeedbackFragmentArgs(feedbackType=$feedbackType)"
}
