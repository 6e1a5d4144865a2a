/*
 * Navigation arguments for the frames screen: an optional photo bitmap and an optional video URI,
 * both null by default. fromBundle sets the bundle's class loader, then reads each key only if it
 * is present. Before reading, it checks that the declared type can be stored in a bundle. An
 * absent key leaves that field null.
 */
package app.frames

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class FramesFragmentArgs(val photo: Bitmap? = null, val video: Uri? = null) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): FramesFragmentArgs {
            // Lets the bundle unmarshal the parcelable values with this class's loader.
            bundle.setClassLoader(FramesFragmentArgs::class.java.classLoader)
            var photo: Bitmap? = null
            if (bundle.containsKey("photo")) {
                // Bitmap is Parcelable, so this check passes and the exception below is not thrown
                // for this type.
                val isParcelable = Parcelable::class.java.isAssignableFrom(Bitmap::class.java)
                val isSerializable = !isParcelable && Serializable::class.java.isAssignableFrom(Bitmap::class.java)
                val unsupportedType = Bitmap::class.java.name
                if (!isParcelable && !isSerializable) {
                    throw UnsupportedOperationException("$unsupportedType must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored null yields null, and a value of another type throws
                // ClassCastException.
                photo = bundle.get("photo") as Bitmap?
            }
            var video: Uri? = null
            if (bundle.containsKey("video")) {
                val isParcelable2 = Parcelable::class.java.isAssignableFrom(Uri::class.java)
                val isSerializable2 = !isParcelable2 && Serializable::class.java.isAssignableFrom(Uri::class.java)
                val unsupportedType2 = Uri::class.java.name
                if (!isParcelable2 && !isSerializable2) {
                    throw UnsupportedOperationException("$unsupportedType2 must implement Parcelable or Serializable or must be an Enum.")
                }
                // Same rule as for photo: a stored null gives null, and any other type fails the
                // cast.
                video = bundle.get("video") as Uri?
            }
            return FramesFragmentArgs(photo, video)
        }
    }
}
