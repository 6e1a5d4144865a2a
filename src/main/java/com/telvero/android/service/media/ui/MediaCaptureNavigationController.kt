/*
 * Lets a capture fragment navigate only after its lifecycle has reached ON_RESUME, and at most
 * once per resume. The fragment must register this as a lifecycle observer, or the flag is never
 * set and every request is dropped. navigate clears the flag, so a second request before the next
 * resume is ignored.
 */
package com.telvero.android.service.media.ui

import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.base.core.presentation.navigation.extensions.navigate

class MediaCaptureNavigationController(private val fragment: MediaCaptureFragment) : LifecycleObserver {
    private var resumed = false

    fun navigate(@IdRes id: Int, direction: NavDirections) {
        if (!resumed) {
            return
        }
        resumed = false
        fragment.findNavController().navigate(id, direction)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumed = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        resumed = false
    }
}
