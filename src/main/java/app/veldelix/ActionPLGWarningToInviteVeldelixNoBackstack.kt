package app.veldelix

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R

data class ActionPLGWarningToInviteVeldelixNoBackstack(
    val fromSetting: Boolean = false,
    val kidsName: String? = null
) : NavDirections {
    /**
     * Carries the same arguments as ActionPLGWarningToInviteVeldelix; only the navigation action
     * id differs.
     */
    override val actionId = R.id.action_PLGWarningFragment_to_inviteVeldelix_no_backstack
    override val arguments: Bundle
        get() = Bundle().apply {
            // Key names must stay in sync with InviteVeldelixFragmentArgs.fromBundle.
            putBoolean("fromSetting", this@ActionPLGWarningToInviteVeldelixNoBackstack.fromSetting)
            putString("kidsName", this@ActionPLGWarningToInviteVeldelixNoBackstack.kidsName)
        }

    override fun toString(): String =
        "ActionPLGWarningFragmentToInviteVeldelixNoBackstack(fromSetting=$fromSetting, kidsName=$kidsName)"
}
