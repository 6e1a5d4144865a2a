/*
 * Navigation action to the frames screen that carries an optional photo and video. The arguments
 * getter builds a new Bundle on each read and stores each value under its own key, even when the
 * value is null.
 */
package app.media.review

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvero.android.R
import java.io.Serializable

data class ActionVideoPreviewToFramesFragment(
    val photo: Bitmap? = null,
    val video: Uri? = null,
) : NavDirections {
    override val actionId: Int = R.id.action_videoPreview_to_framesFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Bitmap implements Parcelable, so the photo always goes in through putParcelable.
            if (Parcelable::class.java.isAssignableFrom(Bitmap::class.java)) {
                result.putParcelable("photo", this.photo)
            } else if (Serializable::class.java.isAssignableFrom(Bitmap::class.java)) {
                result.putSerializable("photo", this.photo as Serializable?)
            }
            // Uri implements Parcelable too, so the Serializable branch is never taken for the
            // video.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("video", this.video)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("video", this.video as Serializable?)
            }
            return result
        }
}
