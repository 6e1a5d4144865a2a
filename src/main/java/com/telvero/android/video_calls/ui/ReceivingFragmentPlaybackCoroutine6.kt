/*
 * Halts ringtone playback through the fragment's ring tone player, nothing more.
 */
package com.telvero.android.video_calls.ui

suspend fun ReceivingFragmentPlaybackCoroutine6(fragment: ReceivingFragment) {
    fragment.ringTonePlayer.stop()
}
