package com.telvero.android.video_calls.ui

class CallingTimerCoroutine(private val fragment: CallingFragment) {

    suspend fun run() {

        // Reading value creates the lazy service if needed, then stops it.
        fragment.eglServiceLazy.value.stop()

    }

}
