package com.telvero.android.conversations.media_capture

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class MediaCaptureNavigationController(
    private val fragment: MediaCaptureFragment
): DefaultLifecycleObserver {

    /**
     * Becomes true in onResume and stays true through onPause and onStop; only onDestroy resets
     * it.
     */
    private var isResumed = false
        set(value) {
            field = value
        }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        isResumed = true
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        isResumed = false
    }
}
