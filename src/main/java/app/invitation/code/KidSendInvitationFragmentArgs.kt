/*
 * Rebuilds the kid send-invitation screen's arguments from a Bundle. The invite code is required
 * and non-null; the contacts array is optional.
 */
package app.invitation.code

import android.os.Bundle
import androidx.navigation.NavArgs
import com.telvero.android.domain.invite.model.PendingContact

@Suppress("ArrayInDataClass")
data class KidSendInvitationFragmentArgs(
    val inviteCode: String,
    val contacts: Array<PendingContact>?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KidSendInvitationFragmentArgs {
            // Setting the class loader lets the bundle unparcel PendingContact objects.
            bundle.classLoader = KidSendInvitationFragmentArgs::class.java.classLoader
            val __inviteCode : String?
            if (bundle.containsKey("inviteCode")) {
                __inviteCode = bundle.getString("inviteCode")
                if (__inviteCode == null) {
                    throw IllegalArgumentException("Argument \"inviteCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inviteCode\" is missing and does not have an android:defaultValue")
            }
            val __contacts : Array<PendingContact>?
            if (bundle.containsKey("contacts")) {
                val __array = bundle.getParcelableArray("contacts")
                if (__array != null) {
                    // getParcelableArray returns a Parcelable array, so each element is cast into
                    // a new typed PendingContact array.
                    __contacts = Array<PendingContact>(__array.size, {p -> __array[p] as PendingContact})
                } else {
                    __contacts = null
                }
            } else {
                // An absent key and a stored null both give null contacts.
                __contacts = null
            }
            return KidSendInvitationFragmentArgs(__inviteCode, __contacts)
        }
    }
}
