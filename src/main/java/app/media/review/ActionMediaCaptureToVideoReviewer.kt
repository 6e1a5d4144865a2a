/*
 * Describes the navigation from media capture to the video reviewer. Each read of arguments builds
 * a fresh Bundle holding the review mode, an optional saved file Uri and a filter flag.
 */
package app.media.review

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.service.media.model.VideoReviewMode
import java.io.Serializable

data class ActionMediaCaptureFragmentToVideoReviewerFragment(
    val videoReviewMode: VideoReviewMode,
    val savedFileUri: Uri?,
    val hasFilters: Boolean
) : NavDirections{
  override val actionId: Int = R.id.action_mediaCaptureFragment_to_videoReviewerFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Uri implements Parcelable, so the Uri, or null, goes in through putParcelable.
      if(Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("savedFileUri", this.savedFileUri as Parcelable?)
      } else if(Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("savedFileUri", this.savedFileUri as Serializable?)
      }
      result.putBoolean("hasFilters", this.hasFilters)
      // Unlike the Uri, the mode is required: if its type is neither Parcelable nor Serializable,
      // reading arguments throws instead of leaving the key out.
      if(Parcelable::class.java.isAssignableFrom(VideoReviewMode::class.java)) {
        result.putParcelable("videoReviewMode", this.videoReviewMode as Parcelable)
      } else if(Serializable::class.java.isAssignableFrom(VideoReviewMode::class.java)) {
        result.putSerializable("videoReviewMode", this.videoReviewMode as Serializable)
      } else {
        throw UnsupportedOperationException(VideoReviewMode::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
