/*
 * Emits a bare event on the service's publications flow, then shows a notification that opens
 * MainActivity at the follow-path request destination of the nav_conv graph. The emit is awaited
 * first, so a suspended emit holds back the notification.
 */
package app.notifications.tasks

import com.telvero.android.R
import com.telvero.android.notifications.NotificationMessagingService
import androidx.navigation.NavDeepLinkBuilder
import com.telvero.android.MainActivity

internal class ShowFollowPathRequestContinuation(
    private val service: NotificationMessagingService,
    private val title: String,
    private val text: String
) {
    suspend operator fun invoke() {
        service.publications.events.emit(Unit)
        // Deep link into the conversation graph at the follow-path request screen
        val builder = NavDeepLinkBuilder(service)
        builder.setComponentName(MainActivity::class.java)
        builder.setGraph(R.navigation.nav_conv)
        builder.setDestination(R.id.followPathRequestFragment)
        // The pending intent carries a back stack built from the graph, with the chosen
        // destination on top.
        val intent = builder.createPendingIntent()
        service.showNotification(title, text, intent, 8)
    }
}
