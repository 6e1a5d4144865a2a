/*
 * Supplies a NotificationManagerCompat built from the handler's context, creating one on each
 * invocation.
 */
package app.conversations.notification

import androidx.core.app.NotificationManagerCompat

internal class NotificationManagerProvider(private val handler: NotificationHandler) : Function0<NotificationManagerCompat> {
    override fun invoke(): NotificationManagerCompat = NotificationManagerCompat.from(
        handler.context,
    )
}
