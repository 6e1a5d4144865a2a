/*
 * Runs a camera background thread only between onStart and onStop and exposes its Handler. Outside
 * that window backgroundHandler is null, so callers must check it.
 */
package com.telvero.android.service.media.camera

import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class CameraThread : DefaultLifecycleObserver {
    private var backgroundThread: HandlerThread? = null
    var backgroundHandler: Handler? = null

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
        // A fresh thread is created on each start, since a HandlerThread cannot be started a
        // second time.
        val thread = HandlerThread("cameraBackgroundLooperThread")
        thread.start()
        backgroundHandler = Handler(thread.looper)
        backgroundThread = thread
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        // quitSafely still delivers messages that are already due, drops delayed ones and lets the
        // thread end.
        backgroundThread?.quitSafely()
        backgroundThread = null
        backgroundHandler?.removeCallbacksAndMessages(null)
        backgroundHandler = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
