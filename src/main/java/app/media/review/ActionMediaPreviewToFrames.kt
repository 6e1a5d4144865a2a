/*
 * Describes the navigation from the media preview to the frames screen, carrying a photo bitmap, a
 * video Uri or both; each is nullable and defaults to null.
 */
package app.media.review

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import java.io.Serializable

data class ActionMediaPreviewToFramesFragment(
    val photo: Bitmap? = null,
    val video: Uri? = null
) : NavDirections{
  override val actionId: Int = R.id.action_mediaPreview_to_framesFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Bitmap and Uri both implement Parcelable, so each value, even null, is stored with
      // putParcelable under its own key.
      if(Parcelable::class.java.isAssignableFrom(Bitmap::class.java)) {
        result.putParcelable("photo", this.photo as Parcelable?)
      } else if(Serializable::class.java.isAssignableFrom(Bitmap::class.java)) {
        result.putSerializable("photo", this.photo as Serializable?)
      }
      if(Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("video", this.video as Parcelable?)
      } else if(Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("video", this.video as Serializable?)
      }
      return result
    }
}
