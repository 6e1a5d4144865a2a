package com.telvero.android.video_calls.ui

/**
 * When shouldPlay is true, starts the ringtone from the navigation args on the ring tone player; otherwise stops it.
 */
suspend fun ReceivingFragmentPlaybackCoroutine8(shouldPlay: Boolean, fragment: ReceivingFragment){
    if (shouldPlay)
        fragment.ringTonePlayer.start(fragment.navArgs.ringtoneUri, 1.0f)
    else
        fragment.ringTonePlayer.stop()
}
