/*
 * Stops the handler's ringtone player, suspending for the duration of its stop call.
 */
package app.conversations.notification

internal suspend fun NotificationHandler.stopRingtone() {
    ringTonePlayer.stop()
}
