package app.veldelix

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R

data class ActionPLGWarningToInviteVeldelix(
    val fromSetting: Boolean = false,
    val kidsName: String? = null
) : NavDirections {
    override val actionId = R.id.action_PLGWarningFragment_to_inviteVeldelix
    override val arguments: Bundle
        get() = Bundle().apply {
            // Keys must match InviteVeldelixFragmentArgs.fromBundle; a null kidsName is still
            // stored as a key and reads back as null.
            putBoolean("fromSetting", this@ActionPLGWarningToInviteVeldelix.fromSetting)
            putString("kidsName", this@ActionPLGWarningToInviteVeldelix.kidsName)
        }

    override fun toString(): String =
        "ActionPLGWarningFragmentToInviteVeldelix(fromSetting=$fromSetting, kidsName=$kidsName)"
}
