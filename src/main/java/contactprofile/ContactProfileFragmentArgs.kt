/*
 * Rebuilds the contact profile screen's typed arguments from a Bundle. fromBundle requires the key
 * "profileArgument" to be present and non-null, and reads it as a ContactProfile when that type is
 * Parcelable or Serializable. A missing key or a null value throws IllegalArgumentException.
 */
package contactprofile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.navigation.ContactProfile
import java.io.Serializable

public data class ContactProfileFragmentArgs(
  public val profileArgument: ContactProfile
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ContactProfileFragmentArgs {
      // The class loader is set before reading so that Parcelable values of app classes can be
      // unmarshalled from the Bundle.
      bundle.classLoader = ContactProfileFragmentArgs::class.java.classLoader
      val __profile : ContactProfile?
      if (bundle.containsKey("profileArgument")) {
        if (Parcelable::class.java.isAssignableFrom(ContactProfile::class.java) ||
            Serializable::class.java.isAssignableFrom(ContactProfile::class.java)) {
          __profile = bundle.get("profileArgument") as ContactProfile?
        } else {
          throw UnsupportedOperationException(ContactProfile::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected here, apart from the missing-key
        // case below.
        if (__profile == null) {
          throw IllegalArgumentException("Argument \"profileArgument\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profileArgument\" is missing and does not have an android:defaultValue")
      }
      return ContactProfileFragmentArgs(__profile)
    }
  }
}
