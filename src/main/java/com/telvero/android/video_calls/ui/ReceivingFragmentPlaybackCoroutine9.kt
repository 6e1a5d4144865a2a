/*
 * Calls stop on the fragment's ring tone player; no other work.
 */
package com.telvero.android.video_calls.ui

suspend fun ReceivingFragmentPlaybackCoroutine9(fragment: ReceivingFragment) {
    fragment.ringTonePlayer.stop()
}
