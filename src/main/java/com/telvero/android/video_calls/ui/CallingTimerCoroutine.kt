package com.telvero.android.video_calls.ui

class CallingTimerCoroutine(private val fragment: CallingFragment) {

    suspend fun run() {

        // The first read resolves the injected player, then it is stopped.
        fragment.ringTonePlayer.stop()

    }

}
