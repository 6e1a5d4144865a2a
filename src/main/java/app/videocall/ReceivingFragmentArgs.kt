/*
 * Holds the receiving screen's navigation arguments and rebuilds them from a Bundle through
 * fromBundle. Both keys, "caller" and "ringtoneUri", are required and non-null: a missing key or a
 * null value throws IllegalArgumentException. Before each value is read, its type is checked for
 * Parcelable or Serializable, and UnsupportedOperationException is thrown otherwise.
 */
package app.videocall

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.telvero.android.navigation.VideoCallArgs
import java.io.Serializable

data class ReceivingFragmentArgs(
    val caller: VideoCallArgs,
    val ringtoneUri: Uri
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReceivingFragmentArgs {
            // The class loader is set first so that custom Parcelable values such as VideoCallArgs
            // can be unmarshalled from the bundle.
            bundle.setClassLoader(ReceivingFragmentArgs::class.java.classLoader)

            val caller = if (bundle.containsKey("caller")) {
                // The check tests the class, not the stored value, so it passes or fails the same
                // way for every bundle.
                if (!Parcelable::class.java.isAssignableFrom(VideoCallArgs::class.java) &&
                    !Serializable::class.java.isAssignableFrom(VideoCallArgs::class.java)
                ) {
                    throw UnsupportedOperationException(VideoCallArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored null throws IllegalArgumentException, while a value of another type
                // fails the cast with ClassCastException.
                bundle.get("caller") as VideoCallArgs?
                    ?: throw IllegalArgumentException("Argument \"caller\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"caller\" is missing and does not have an android:defaultValue")
            }

            val ringtoneUri = if (bundle.containsKey("ringtoneUri")) {
                if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.get("ringtoneUri") as Uri?
                    ?: throw IllegalArgumentException("Argument \"ringtoneUri\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"ringtoneUri\" is missing and does not have an android:defaultValue")
            }

            return ReceivingFragmentArgs(caller, ringtoneUri)
        }
    }

}
