/*
 * Describes navigation from the face filter screen to the video reviewer. Its three arguments have
 * no defaults: a review mode, an optional saved file Uri and a filter flag. Each read of arguments
 * builds a new Bundle, and each value's type chooses whether it is put in as Parcelable or
 * Serializable.
 */
package app.facefilter2

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import com.telvero.android.service.media.model.VideoReviewMode
import java.io.Serializable

data class FaceFilterToVideoReviewerAction(
    val videoReviewMode: VideoReviewMode,
    val savedFileUri: Uri?,
    val hasFilters: Boolean,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_faceFilterFragment_to_videoReviewerFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // If Uri implemented neither interface, the Uri would be left out of the Bundle
            // without any error.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("savedFileUri", this.savedFileUri as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("savedFileUri", this.savedFileUri as Serializable?)
            }

            result.putBoolean("hasFilters", this.hasFilters)
            // Unlike the Uri, the review mode is required: if its type implements neither
            // interface, reading arguments throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(VideoReviewMode::class.java)) {
                result.putParcelable("videoReviewMode", this.videoReviewMode as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(VideoReviewMode::class.java)) {
                    throw UnsupportedOperationException(VideoReviewMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The cast is non-null because videoReviewMode is a non-null property.
                result.putSerializable("videoReviewMode", this.videoReviewMode as Serializable)
            }

            return result
        }

    override fun toString(): String =
        "ActionFaceFilterFragmentToVideoReviewerFragment(videoReviewMode=$videoReviewMode, savedFileUri=$savedFileUri, hasFilters=$hasFilters)"

}
