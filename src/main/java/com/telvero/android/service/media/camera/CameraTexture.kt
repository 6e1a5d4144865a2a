/*
 * Holds camera output state for a lifecycle: an optional SurfaceTexture, a frame-ready flag and an
 * ordered list of target surfaces, all reset on destroy.
 */
package com.telvero.android.service.media.camera

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class CameraTexture : DefaultLifecycleObserver {

    internal var surfaceTexture: SurfaceTexture? = null
    internal var frameAvailable: Boolean = false

    private val surfaces = ArrayList<Surface>()
    /**
     * This is the same ArrayList object as surfaces, so it reflects later additions and the clear
     * in onDestroy.
     */
    val surfaceList = surfaces

    fun addSurface(surface: Surface?, isEffectSurface: Boolean) {
        if (surface == null) return
        if (isEffectSurface)
            // Effect surfaces go to the front, ahead of any surfaces added earlier; null surfaces
            // are ignored.
            surfaces.add(0, surface)
        else
            surfaces.add(surface)
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        surfaces.clear()
        surfaceTexture = null
        frameAvailable = false
    }
}
