/*
 * Builds the navigation to the QR code screen, passing the code, the optional first name and the
 * household flag as plain Bundle entries.
 */
package conversations

import android.os.Bundle
import com.telvero.android.R
import androidx.navigation.NavDirections

data class ActionConversationsToQrCode(
    val magicCode: String,
    val firstName: String?
) : NavDirections {
    /**
     * This is not a constructor parameter, so equals and copy ignore it, and it is always false.
     */
    val houseHold: Boolean = false
    
    override val actionId: Int = R.id.action_conversations_to_qr_code

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("isHouseHoldCode", this@ActionConversationsToQrCode.houseHold)
            putString("magicCode", this@ActionConversationsToQrCode.magicCode)
            putString("firstName", this@ActionConversationsToQrCode.firstName)
        }

    override fun toString(): String =
        "ActionConversationsToQrCode(magicCode=$magicCode, isHouseHoldCode=$houseHold, firstName=$firstName)"

    /**
     * Combines magicCode, the flag and firstName with factor 31; a null firstName adds 0.
     */
    override fun hashCode(): Int {
        val result = (magicCode.hashCode() * 31 + (if (houseHold) 1 else 0)) * 31
        return result + (firstName?.hashCode() ?: 0)
    }
}
