/*
 * Navigation directions from the household screen to the invitation graph, carrying one
 * fromSetting flag that defaults to false.
 */
package app.conversations.household

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R

class HouseholdToNavPlgInvitationAction(
    val fromSetting: Boolean = false
) : NavDirections {
    /**
     * Unlike arguments, which is rebuilt on each read, actionId is stored once at construction.
     */
    override val actionId: Int = R.id.action_household_to_nav_plg_invitation

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("fromSetting", this.fromSetting)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HouseholdToNavPlgInvitationAction) return false
        return fromSetting == other.fromSetting
    }

    /**
     * Only two hash values exist, 1 for true and 0 for false, which matches equals because equals
     * compares only the flag.
     */
    override fun hashCode(): Int = if (fromSetting) 1 else 0

    override fun toString(): String = "ActionHouseholdToNavPlgInvitation(fromSetting=$fromSetting)"
}
