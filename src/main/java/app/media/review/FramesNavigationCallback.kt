/*
 * Serves as a (Bitmap) -> Unit callback: each call navigates from the photo reviewer's
 * NavController to the frames screen, passing the bitmap as the photo argument and no video.
 */
package app.media.review

import android.graphics.Bitmap
import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import com.telvero.android.conversations.media_capture.PhotoReviewerFragment
import navargs.navigateToDirections

/**
 * Lambda that navigates to the photo frames menu with the given photo.
 */
class FramesNavigationCallback(
    private val fragment: PhotoReviewerFragment
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        fragment.findNavController().navigateToDirections(
            R.id.action_mediaPreview_to_framesFragment,
            ActionMediaPreviewToFramesFragment(
                photo = bitmap
            )
        )
    }
}
