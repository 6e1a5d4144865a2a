package com.telvero.android.video_calls.ui

/**
 * When shouldPlay is true, starts args.soundUri on the ring tone player; otherwise stops it.
 */
suspend fun ReceivingFragmentPlaybackCoroutine8(shouldPlay: Boolean, fragment: ReceivingFragment){
    if (shouldPlay)
        fragment.ringTonePlayer.start(fragment.args.soundUri, 1.0f)
    else
        fragment.ringTonePlayer.stop()
}
