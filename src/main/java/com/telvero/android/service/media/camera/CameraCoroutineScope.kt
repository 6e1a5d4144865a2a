/*
 * Coroutine scope on the main thread whose children are cancelled whenever the observed lifecycle
 * pauses; its other lifecycle callbacks do nothing. Because the parent is a SupervisorJob, one
 * failing child does not cancel its siblings.
 */
package com.telvero.android.service.media.camera

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

class CameraCoroutineScope : CoroutineScope, DefaultLifecycleObserver {
    private val scope = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scope

    override fun onPause(owner: LifecycleOwner) {
        // Only the children are cancelled, so the scope stays usable for launches after resume.
        coroutineContext.cancelChildren()
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
