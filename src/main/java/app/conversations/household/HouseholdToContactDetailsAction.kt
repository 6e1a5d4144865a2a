/*
 * Navigation directions from the household screen to contact details, carrying the contact id
 * under the "contactId" key.
 */
package app.conversations.household

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R

class HouseholdToContactDetailsAction(
    val contactId: Int
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_household_to_contact_details

    override val arguments: Bundle
        get() {
            // A new Bundle is built on each read, so changing one result does not affect the next.
            val result = Bundle()
            result.putInt("contactId", this.contactId)
            return result
        }

    /**
     * Equality, like hashCode, depends only on contactId, so two actions for the same contact
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HouseholdToContactDetailsAction) return false
        return contactId == other.contactId
    }

    override fun hashCode(): Int = contactId

    override fun toString(): String = "ActionHouseholdToContactDetails(contactId=$contactId)"
}
