/*
 * Describes the navigation from media capture to the photo reviewer, packing an optional saved
 * file Uri and a filter flag into the Bundle that PhotoReviewerFragmentArgs.fromBundle reads back
 * with the same keys.
 */
package app.media.review

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import java.io.Serializable

data class ActionMediaCaptureFragmentToPhotoReviewerFragment(
    val savedFileUri: Uri? = null,
    val hasFilters: Boolean = false
) : NavDirections{
  override val actionId: Int = R.id.action_mediaCaptureFragment_to_photoReviewerFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Uri implements Parcelable, so this branch runs, and a null Uri is still stored under the
      // key.
      if(Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("savedFileUri", this.savedFileUri as Parcelable?)
      } else if(Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("savedFileUri", this.savedFileUri as Serializable?)
      }
      result.putBoolean("hasFilters", this.hasFilters)
      return result
    }
}
