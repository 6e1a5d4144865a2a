/*
 * Carries the single required profileDeleteType navigation argument and rebuilds it from a Bundle.
 * fromBundle reads the value stored under the key "profileDeleteType" and checks that
 * ProfileDelete is a type a bundle can hold. A missing key or a null value throws
 * IllegalArgumentException, so a returned instance always has a non-null argument.
 */
package io

import android.os.Bundle
import android.os.Parcelable
import com.telvero.android.navigation.ProfileDelete
import java.io.Serializable
import androidx.navigation.NavArgs

data class ProfileDeleteFragmentArgs(

    public val profileDeleteType: ProfileDelete

) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileDeleteFragmentArgs {
            // The class loader is set before any read so that a Parcelable or Serializable value
            // can be unmarshalled with this app's classes.
            bundle.setClassLoader(ProfileDeleteFragmentArgs::class.java.classLoader)
            val __profileDeleteType : ProfileDelete?
            if (bundle.containsKey("profileDeleteType")) {
                // The type check runs only when the key is present; an unsupported type throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(ProfileDelete::class.java) ||
                        Serializable::class.java.isAssignableFrom(ProfileDelete::class.java)) {
                    __profileDeleteType = bundle.get("profileDeleteType") as ProfileDelete?
                } else {
                    throw UnsupportedOperationException(ProfileDelete::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__profileDeleteType == null) {
                    throw IllegalArgumentException("Argument \"profileDeleteType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profileDeleteType\" is missing and does not have an android:defaultValue")
            }
            return ProfileDeleteFragmentArgs(__profileDeleteType
            )
        }
    }
}
