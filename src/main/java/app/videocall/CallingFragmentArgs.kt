/*
 * Reads the calling screen's single required argument, a VideoCallArgs stored under the key
 * "recipient", out of a Bundle. fromBundle never returns partial arguments: it throws if the key
 * is missing, if the value is null, or if the argument type is neither Parcelable nor
 * Serializable.
 */
package app.videocall

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.navigation.VideoCallArgs
import java.io.Serializable

data class CallingFragmentArgs(
    val recipient: VideoCallArgs
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CallingFragmentArgs {
            // The class loader must be set before get, so that a Parcelable value of an app class
            // can be rebuilt from the bundle.
            bundle.classLoader = CallingFragmentArgs::class.java.classLoader
            val __recipient : VideoCallArgs?
            if (bundle.containsKey("recipient")) {
                // This type check runs at run time by reflection, and it happens before the
                // untyped value from get is cast to the nullable type.
                if (Parcelable::class.java.isAssignableFrom(VideoCallArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(VideoCallArgs::class.java)) {
                    __recipient = bundle.get("recipient") as VideoCallArgs?
                } else {
                    throw UnsupportedOperationException(VideoCallArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__recipient == null) {
                    throw IllegalArgumentException("Argument \"recipient\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recipient\" is missing and does not have an android:defaultValue")
            }
            return CallingFragmentArgs(__recipient)
        }
    }
}
