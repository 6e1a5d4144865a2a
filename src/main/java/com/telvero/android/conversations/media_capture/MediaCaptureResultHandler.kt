/*
 * Routes a captured or picked media item to the matching reviewer screen, with a navigation flag
 * that lets only one navigation run until it is set again.
 */
package com.telvero.android.conversations.media_capture

import android.net.Uri
import com.telvero.android.R
import com.telvero.android.service.media.model.VideoReviewMode
import androidx.navigation.fragment.findNavController
import navargs.navigateToDirections
import app.media.review.ActionMediaCaptureFragmentToPhotoReviewerFragment
import app.media.review.ActionMediaCaptureFragmentToVideoReviewerFragment

class MediaCaptureResultHandler(private val fragment: MediaCaptureFragment) : (Uri, Int) -> Unit {
    override fun invoke(mediaUri: Uri, mediaMode: Int) {
        // Mode 0 opens the photo reviewer and mode 1 opens the video reviewer. Any other value
        // does nothing.
        when (mediaMode) {
            0 -> {
                val action = ActionMediaCaptureFragmentToPhotoReviewerFragment(mediaUri, false)
                val controller = fragment.navigationController
                // Navigate only once until the controller is re-armed
                if (controller.canNavigate) {
                    // The flag is cleared before navigating, so a second result that arrives
                    // before the flag is set true again is dropped rather than pushing a second
                    // screen.
                    controller.canNavigate = false
                    controller.fragment.findNavController()
                        .navigateToDirections(R.id.action_mediaCaptureFragment_to_photoReviewerFragment, action)
                }
            }
            1 -> {
                // GALLERY_VIDEO mode means the reviewer's discard path never offers to delete the
                // file, because that dialog appears only for RECORDED_VIDEO.
                val action = ActionMediaCaptureFragmentToVideoReviewerFragment(VideoReviewMode.GALLERY_VIDEO, mediaUri, false)
                val controller = fragment.navigationController
                if (controller.canNavigate) {
                    controller.canNavigate = false
                    controller.fragment.findNavController()
                        .navigateToDirections(R.id.action_mediaCaptureFragment_to_videoReviewerFragment, action)
                }
            }
        }
    }
}
