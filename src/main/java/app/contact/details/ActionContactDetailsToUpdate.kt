/*
 * Describes a navigation step from contact details to the update screen, storing an
 * UpdateContactDetailsArg under the key "updateContactDetailsArg".
 * UpdateContactDetailsFragmentArgs.fromBundle reads that same key back, so the two strings must
 * stay equal.
 */
package app.contact.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.conversations.contact.UpdateContactDetailsArg
import java.io.Serializable

data class ActionContactDetailsToUpdate(
    val updateContactDetailsArg: UpdateContactDetailsArg) : NavDirections {
    override val actionId: Int = R.id.action_contact_details_to_update
    override val arguments: Bundle
            @SuppressLint("RestrictedApi")
            get() {
                val __result = Bundle()
                // Parcelable wins over Serializable when the class implements both. If it
                // implements neither, reading arguments throws instead of returning a Bundle.
                if (Parcelable::class.java.isAssignableFrom(UpdateContactDetailsArg::class.java)) {
                    __result.putParcelable("updateContactDetailsArg", this.updateContactDetailsArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UpdateContactDetailsArg::class.java)) {
                    __result.putSerializable("updateContactDetailsArg", this.updateContactDetailsArg as Serializable)
                } else {
                    throw UnsupportedOperationException(UpdateContactDetailsArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return __result
            }
}
