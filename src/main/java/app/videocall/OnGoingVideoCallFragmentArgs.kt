/*
 * Holds the single navigation argument of the ongoing-call screen and rebuilds it from a Bundle.
 * fromBundle reads the "callerArgs" entry. It throws IllegalArgumentException when the key is
 * missing or the value is null, and UnsupportedOperationException when VideoCallArgs can't be
 * stored in a bundle.
 */
package app.videocall

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.navigation.VideoCallArgs
import java.io.Serializable

data class OnGoingVideoCallFragmentArgs(
    val callerArgs: VideoCallArgs
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnGoingVideoCallFragmentArgs {
            // Gives the bundle a loader that can find app classes, so a stored Parcelable
            // VideoCallArgs can be read back.
            bundle.setClassLoader(OnGoingVideoCallFragmentArgs::class.java.classLoader)
            val __callerArgs : VideoCallArgs?
            if (bundle.containsKey("callerArgs")) {
                // Checks the declared class, not the stored value; a value of another type fails
                // the cast below with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(VideoCallArgs::class.java) ||
                        Serializable::class.java.isAssignableFrom(VideoCallArgs::class.java)) {
                    __callerArgs = bundle.get("callerArgs") as VideoCallArgs?
                } else {
                    throw UnsupportedOperationException(VideoCallArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__callerArgs == null) {
                    throw IllegalArgumentException("Argument \"callerArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"callerArgs\" is missing and does not have an android:defaultValue")
            }
            return OnGoingVideoCallFragmentArgs(__callerArgs)
        }
    }
}
