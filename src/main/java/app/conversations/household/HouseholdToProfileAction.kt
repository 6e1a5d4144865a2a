/*
 * Navigation directions that pass a ContactProfile to the profile screen under the
 * "profileArgument" key. Equality, hash and string form all delegate to the profile, so two
 * actions are equal exactly when their profiles are equal.
 */
package app.conversations.household

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.navigation.ContactProfile
import java.io.Serializable

class HouseholdToProfileAction(
    val profile: ContactProfile
) : NavDirections {
    override val actionId: Int = R.id.action_household_to_profile

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The bundle method is chosen by a runtime check on ContactProfile's class. Parcelable
            // is tested first, so a type that implements both interfaces is stored as a
            // Parcelable. A type that implements neither makes every read of arguments throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(ContactProfile::class.java)) {
                result.putParcelable("profileArgument", this.profile as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContactProfile::class.java)) {
                result.putSerializable("profileArgument", this.profile as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ContactProfile::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HouseholdToProfileAction) return false
        return profile == other.profile
    }

    override fun hashCode(): Int = profile.hashCode()

    override fun toString(): String = "ActionHouseholdToProfile(profileArgument=$profile)"
}
