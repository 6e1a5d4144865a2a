/*
 * Navigation directions to the QR code screen, carrying the magic code, an optional first name and
 * a household-code flag. Equality and hashing cover all three fields.
 */
package app.conversations.household

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R

class HouseholdToQrCodeAction(
    val magicCode: String,
    val firstName: String?,
    val isHouseholdCode: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_household_to_qr_code

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The key is spelled "isHouseHoldCode" with a capital second H, unlike the property
            // name, so the receiving screen must read that exact key.
            result.putBoolean("isHouseHoldCode", this.isHouseholdCode)
            result.putString("magicCode", this.magicCode)
            // firstName may be null, and putString stores the null as is.
            result.putString("firstName", this.firstName)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HouseholdToQrCodeAction) return false
        if (magicCode != other.magicCode) return false
        if (isHouseholdCode != other.isHouseholdCode) return false
        if (firstName != other.firstName) return false
        return true
    }

    override fun hashCode(): Int {
        // The fields are combined in the order magicCode, flag, firstName with multiplier 31, and
        // a null firstName counts as 0. For example, if magicCode hashes to h, the flag is true
        // and the name is null, the result is (h*31+1)*31.
        var result = magicCode.hashCode() * 31 + (if (isHouseholdCode) 1 else 0)
        result = result * 31 + (firstName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ActionHouseholdToQrCode(magicCode=$magicCode, isHouseHoldCode=$isHouseholdCode, firstName=$firstName)"
}
