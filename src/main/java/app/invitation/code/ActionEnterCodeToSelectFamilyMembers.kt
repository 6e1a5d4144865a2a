/*
 * Navigation action that carries an invite code and its pending contacts to the
 * select-family-members destination. Each read of arguments builds a new Bundle from both values.
 */
package app.invitation.code

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.domain.invite.model.PendingContact

@Suppress("ArrayInDataClass")
data class ActionEnterCodeToSelectFamilyMembers(
    val inviteCode: String,
    val contacts: Array<PendingContact>
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("inviteCode", this.inviteCode)
            // The array is stored under the key "contacts", so the receiving side must read it
            // back with that same key.
            result.putParcelableArray("contacts", this.contacts)
            return result
        }

    override val actionId: Int = R.id.action_enter_code_to_select_family_members
}
