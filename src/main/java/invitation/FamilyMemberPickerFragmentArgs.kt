/*
 * Rebuilds the family member picker's navigation arguments from a Bundle. It requires a non-null
 * invite channel stored under the "inviteChannel" key and throws when that value is absent, null
 * or of an unusable type.
 */
package invitation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.conversations.invitation.InviteChannel
import java.io.Serializable

data class FamilyMemberPickerFragmentArgs(val inviteChannel: InviteChannel) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FamilyMemberPickerFragmentArgs {
            // The class loader is set before reading, so the bundle can unmarshal the channel's
            // class.
            bundle.classLoader = FamilyMemberPickerFragmentArgs::class.java
                    .classLoader
            val __inviteChannel : InviteChannel?
            if (bundle.containsKey("inviteChannel")) {
                // The test is on the declared type, so it either passes on every call or fails on
                // every call; enum classes implement Serializable and pass.
                if (Parcelable::class.java.isAssignableFrom(InviteChannel::class.java) ||
                        Serializable::class.java.isAssignableFrom(InviteChannel::class.java)) {
                    __inviteChannel = bundle.get("inviteChannel") as InviteChannel?
                } else {
                    throw UnsupportedOperationException(InviteChannel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, so the
                // constructor always receives a value.
                if (__inviteChannel == null) {
                    throw IllegalArgumentException("Argument \"inviteChannel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inviteChannel\" is missing and does not have an android:defaultValue")
            }
            return FamilyMemberPickerFragmentArgs(__inviteChannel)
        }
    }
}
