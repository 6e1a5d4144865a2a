/*
 * Delegates to the service's videoCalls.stop(), suspending until that call returns; it holds no
 * state of its own.
 */
package app.notifications.tasks

import com.telvero.android.notifications.NotificationMessagingService

internal class StopRingtoneContinuation(
    private val service: NotificationMessagingService
) {
    suspend operator fun invoke() {
        service.videoCalls.stop()
    }
}
