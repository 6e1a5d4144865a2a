/*
 * Rebuilds DummyCompanionFragmentArgs from a navigation Bundle. fromBundle requires a non-null
 * CompanionArgs under the key "data" and wraps it, and it throws an exception in every other case.
 */
package conversations.dummy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.navigation.CompanionArgs
import java.io.Serializable

data class DummyCompanionFragmentArgs(
    val args: CompanionArgs
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DummyCompanionFragmentArgs {
            // The class loader is set before reading so that a Parcelable or Serializable
            // CompanionArgs stored in the bundle can be resolved.
            bundle.classLoader = DummyCompanionFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val data: CompanionArgs?
            if (Parcelable::class.java.isAssignableFrom(CompanionArgs::class.java) ||
                Serializable::class.java.isAssignableFrom(CompanionArgs::class.java)) {
                // The stored object is read untyped and then cast; the type check above only
                // decides whether this kind of read is allowed.
                data = bundle.get("data") as CompanionArgs?
            } else {
                throw UnsupportedOperationException(CompanionArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // If the key is present but holds null, the code does not return and throws below
            // instead.
            if (data != null) {
                return DummyCompanionFragmentArgs(data)
            }
            throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
    }
}
