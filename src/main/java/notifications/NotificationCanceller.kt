package notifications

import androidx.core.app.NotificationManagerCompat

/**
 * Gives the start screen and the account-merge handler the app's notification manager, through
 * which they drop every notification still shown.
 */
class NotificationCanceller(val notificationManager: NotificationManagerCompat)
