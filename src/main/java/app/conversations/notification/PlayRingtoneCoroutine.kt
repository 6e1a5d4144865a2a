/*
 * Starts the handler's ringtone player on the given URI at full volume, 1.0.
 */
package app.conversations.notification

import android.net.Uri

internal suspend fun NotificationHandler.playRingtone(uri: Uri) {
    ringTonePlayer.start(ringtoneUri = uri, volume = 1.0f)
}
