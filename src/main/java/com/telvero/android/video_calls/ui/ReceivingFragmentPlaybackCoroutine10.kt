/*
 * Stops the receiving fragment's ring tone player and does nothing else.
 */
package com.telvero.android.video_calls.ui

suspend fun ReceivingFragmentPlaybackCoroutine10(fragment: ReceivingFragment) {
    fragment.ringTonePlayer.stop()
}
