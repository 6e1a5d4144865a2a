/*
 * Builds the birthdate update screen's navigation arguments from a Bundle. fromBundle runs its
 * checks in order: the key must be present, the argument type must be Parcelable or Serializable,
 * and the stored value must be non-null. A failed check throws instead of falling back to a
 * default.
 */
package app.fields

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.conversations.profile.update.BirthdateFieldUpdateArg
import java.io.Serializable

data class BirthdateFieldUpdateFragmentArgs(
    val birthdateUpdateType: BirthdateFieldUpdateArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BirthdateFieldUpdateFragmentArgs {
            // The Bundle needs the app's class loader to unmarshal a Parcelable or Serializable
            // value of this app's type.
            bundle.setClassLoader(BirthdateFieldUpdateFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("birthdateUpdateType")) {
                throw IllegalArgumentException("Required argument \"birthdateUpdateType\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(BirthdateFieldUpdateArg::class.java) &&
                !Serializable::class.java.isAssignableFrom(BirthdateFieldUpdateArg::class.java)) {
                throw UnsupportedOperationException(
                    BirthdateFieldUpdateArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // This handles a key that is present but holds null, so it gets a different message
            // from a missing key.
            val birthdateUpdateType = bundle["birthdateUpdateType"] as BirthdateFieldUpdateArg?
                ?: throw IllegalArgumentException("Argument \"birthdateUpdateType\" is marked as non-null but was passed a null value.")
            return BirthdateFieldUpdateFragmentArgs(birthdateUpdateType)
        }
    }
}
