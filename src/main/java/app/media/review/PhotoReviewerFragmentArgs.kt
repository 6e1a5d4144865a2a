/*
 * Rebuilds the photo reviewer's arguments from the Bundle written by
 * ActionMediaCaptureFragmentToPhotoReviewerFragment, using the same keys and defaults.
 */
package app.media.review

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class PhotoReviewerFragmentArgs(
    val savedFileUri: Uri? = null,
    val hasFilters: Boolean = false
) : NavArgs{
  companion object {
    @JvmStatic
    fun fromBundle(bundle:Bundle):PhotoReviewerFragmentArgs {
      // The class loader is set before any read so that a parcelled Uri can be unmarshalled with
      // this class's loader.
      bundle.classLoader = PhotoReviewerFragmentArgs::class.java.classLoader
      val __savedFileUri : Uri?
      if(bundle.containsKey("savedFileUri")) {
        if(Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          // A key that is present with a null value yields null, and a value of another type makes
          // the cast throw ClassCastException.
          __savedFileUri = bundle.get("savedFileUri") as Uri?
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __savedFileUri = null
      }
      val __hasFilters : Boolean
      if(bundle.containsKey("hasFilters")) {
        __hasFilters = bundle.getBoolean("hasFilters")
      } else {
        __hasFilters = false;
      }
      return PhotoReviewerFragmentArgs(__savedFileUri, __hasFilters)
    }
  }
}
