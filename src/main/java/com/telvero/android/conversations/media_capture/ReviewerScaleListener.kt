/*
 * Pinch gestures resize the reviewer's root view, keeping a running scale on the fragment and
 * applying it to both axes.
 */
package com.telvero.android.conversations.media_capture

import android.view.ScaleGestureDetector

import kotlin.math.min

class ReviewerScaleListener(
    private val fragment: VideoReviewerFragment
) : ScaleGestureDetector.SimpleOnScaleGestureListener(){

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scaleFactor = detector.scaleFactor
        fragment.scale *= scaleFactor
        // Clamps to 0.1–5.0, so a scale of 4.0 times a factor of 1.5 stays at 5.0.
        fragment.scale = Math.max(0.1f, min(fragment.scale, 5.0f))
        fragment.rootView?.scaleX = fragment.scale
        fragment.rootView?.scaleY = fragment.scale
        fragment.binding.root.invalidate()
        return true
    }
}
