package com.telvero.android.conversations.media_capture

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import app.media.review.ActionMediaCaptureFragmentToPhotoReviewerFragment
import app.media.review.ActionMediaCaptureFragmentToVideoReviewerFragment
import com.telvero.android.R
import navargs.navigateToDirections

/**
 * Opens the reviewers from the capture screen, once per resume: the first navigation disarms it
 * and the next onResume re-arms it.
 */
class MediaCaptureNavigationController(
    val fragment: MediaCaptureFragment
): DefaultLifecycleObserver {

    /**
     * Becomes true in onResume and stays true through onPause and onStop; only onDestroy and a
     * navigation reset it.
     */
    var canNavigate = false
        set(value) {
            field = value
        }

    fun navigateToPhotoReviewer(action: ActionMediaCaptureFragmentToPhotoReviewerFragment) {
        if (canNavigate) {
            canNavigate = false
            fragment.findNavController().navigateToDirections(R.id.action_mediaCaptureFragment_to_photoReviewerFragment, action)
        }
    }

    fun navigateToVideoReviewer(action: ActionMediaCaptureFragmentToVideoReviewerFragment) {
        if (canNavigate) {
            canNavigate = false
            fragment.findNavController().navigateToDirections(R.id.action_mediaCaptureFragment_to_videoReviewerFragment, action)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        canNavigate = true
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        canNavigate = false
    }
}
