/*
 * Adds the given degrees to the reviewer root view's current rotation, so calls accumulate.
 */
package com.telvero.android.conversations.media_capture

class ViewRotationAction(
    private val fragment: VideoReviewerFragment) : (Float) -> Unit{

    override fun invoke(rotationDegrees: Float) {
        fragment.rootView?.let { rootView->
            rootView.rotation += rotationDegrees
        }
    }
}
