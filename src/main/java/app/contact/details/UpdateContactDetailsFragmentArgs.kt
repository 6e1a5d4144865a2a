/*
 * Rebuilds the update screen's arguments from a Bundle and is the read side of
 * ActionContactDetailsToUpdate. The checks run in a fixed order: key present, type storable, value
 * non-null. Each failure throws its own exception.
 */
package app.contact.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.conversations.contact.UpdateContactDetailsArg
import java.io.Serializable

data class UpdateContactDetailsFragmentArgs(
    val updateContactDetailsArg: UpdateContactDetailsArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdateContactDetailsFragmentArgs {
            // The class loader is set first so the Bundle can unparcel the app's own argument
            // class.
            bundle.setClassLoader(UpdateContactDetailsFragmentArgs::class.java.classLoader)

            if (!bundle.containsKey("updateContactDetailsArg")) {
                throw IllegalArgumentException("Required argument \"updateContactDetailsArg\" is missing and does not have an android:defaultValue")
            }


            if (!Parcelable::class.java.isAssignableFrom(UpdateContactDetailsArg::class.java) &&
                !Serializable::class.java.isAssignableFrom(UpdateContactDetailsArg::class.java)) {
                throw UnsupportedOperationException(
                    UpdateContactDetailsArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }


            // The cast is to a nullable type, so a stored null passes the cast and is then caught
            // by the elvis operator. A stored value of some other type throws ClassCastException
            // here.
            val updateContactDetailsArg = bundle["updateContactDetailsArg"] as UpdateContactDetailsArg?
                ?: throw IllegalArgumentException("Argument \"updateContactDetailsArg\" is marked as non-null but was passed a null value.")


            return UpdateContactDetailsFragmentArgs(updateContactDetailsArg)
        }
    }
}
