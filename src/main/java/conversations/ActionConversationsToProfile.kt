/*
 * Builds the navigation from the conversations screen to the profile screen. Each read of
 * arguments creates a new Bundle holding the ContactProfile under the key "profileArgument".
 */
package conversations

import android.os.Bundle
import android.os.Parcelable
import com.telvero.android.R
import com.telvero.android.navigation.ContactProfile
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionConversationsToProfile(
    val profile: ContactProfile
) : NavDirections {
    override val actionId: Int = R.id.action_conversations_to_profile

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() = Bundle().apply {
            // A Bundle entry is read back by key and kind, so the receiving screen must use this
            // key. Parcelable is chosen before Serializable, and neither means an
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(ContactProfile::class.java)) {
                putParcelable("profileArgument", this@ActionConversationsToProfile.profile as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContactProfile::class.java)) {
                putSerializable("profileArgument", this@ActionConversationsToProfile.profile as Serializable)
            } else {
                throw UnsupportedOperationException(ContactProfile::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun toString(): String = "ActionConversationsToProfile(profileArgument=$profile)"
}
