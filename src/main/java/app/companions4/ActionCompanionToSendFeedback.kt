/*
 * Navigation directions for the action from the companion screen to the feedback screen: actionId
 * selects the destination, and arguments carries the single feedbackType value in a Bundle.
 */
package app.companions4

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.FeedbackType
import java.io.Serializable

data class ActionCompanionToSendFeedback(val feedbackType: FeedbackType) : NavDirections {
	override val arguments: Bundle get() {
        val result = Bundle()
		// The check tests FeedbackType's class rather than the value, so every instance takes the
		// same branch; an enum lands in the Serializable branch.
		if (Parcelable::class.java.isAssignableFrom(FeedbackType::class.java)) {
			result.putParcelable("feedbackType", this.feedbackType as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(FeedbackType::class.java)) {
			result.putSerializable("feedbackType", this.feedbackType as Serializable)
		} else {
			throw UnsupportedOperationException(FeedbackType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
		}
		return result
	}

	override val actionId: Int get() {
		return R.id.action_companion_to_sendFeedback
	}
}
