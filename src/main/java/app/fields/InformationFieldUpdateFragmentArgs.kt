/*
 * Rebuilds the single informationType navigation argument from a Bundle, throwing when it is
 * absent, null or of an unsupported type.
 */
package app.fields

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.conversations.profile.update.InformationFieldUpdateArg
import java.io.Serializable

data class InformationFieldUpdateFragmentArgs(val informationType: InformationFieldUpdateArg) : NavArgs {
	companion object {
		@JvmStatic
		@Suppress("UNCHECKED_CAST")
		fun fromBundle(bundle: Bundle): InformationFieldUpdateFragmentArgs {
			// Set first so that a Parcelable or Serializable value can be unpacked with this app's
			// class loader.
			bundle.setClassLoader(InformationFieldUpdateFragmentArgs::class.java.classLoader)
			if (!bundle.containsKey("informationType")) {
				throw IllegalArgumentException("Required argument \"informationType\" is missing and does not have an android:defaultValue")
			} else if (!Parcelable::class.java.isAssignableFrom(InformationFieldUpdateArg::class.java) && !Serializable::class.java.isAssignableFrom(
					InformationFieldUpdateArg::class.java
				)
			) {
				// Reached only if the type implements neither interface, and enums are
				// Serializable, so they pass.
				throw UnsupportedOperationException(InformationFieldUpdateArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
			} else {
				// A stored null throws here, and a value of another type fails the cast with
				// ClassCastException.
				val informationType = bundle.get("informationType") as InformationFieldUpdateArg?
					?: throw IllegalArgumentException("Argument \"informationType\" is marked as non-null but was passed a null value.")
				return InformationFieldUpdateFragmentArgs(informationType)
			}
		}
	}
}
