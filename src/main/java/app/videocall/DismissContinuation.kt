/*
 * Stops the receiving fragment's ringtone player and does nothing else.
 */
package app.videocall

import com.telvero.android.video_calls.ui.ReceivingFragment

suspend fun ReceivingFragment.dismiss() {
    ringTonePlayer.stop()
}
