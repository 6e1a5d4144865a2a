/*
 * Describes a navigation to the household details destination that carries one HouseholdMemberArgs
 * value. actionId names the navigation action, and each read of arguments builds a fresh Bundle
 * holding that value under the key householdMemberArgs.
 */
package wallet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.navigation.HouseholdMemberArgs
import java.io.Serializable

data class ActionWalletToHouseholdDetails(
    val householdMemberArgs: HouseholdMemberArgs
) : NavDirections {
    override val actionId: Int = R.id.action_wallet_to_household_details

    override val arguments: Bundle
        @Suppress("UNCHECKED_CAST")
        get() {
            val result = Bundle()

            // The test is on the declared class, not the runtime object, so every call takes the
            // same branch; Parcelable wins if the type implements both.
            if (Parcelable::class.java.isAssignableFrom(HouseholdMemberArgs::class.java)) {
                result.putParcelable("householdMemberArgs", this.householdMemberArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HouseholdMemberArgs::class.java)) {
                result.putSerializable("householdMemberArgs", this.householdMemberArgs as Serializable)
            } else {
                throw UnsupportedOperationException(HouseholdMemberArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }
}
