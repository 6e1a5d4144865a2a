/*
 * Stops the ringtone by calling stop on the receiver's callHandler.
 */
package videocall

import com.telvero.android.video_calls.service.TelveroCallServiceBroadcastReceiver

internal suspend fun TelveroCallServiceBroadcastReceiver.stopRingtone() {
    callHandler.value.stop()
}
