package app.notifications.tasks

import com.telvero.android.R
import com.telvero.android.notifications.NotificationMessagingService
import x4.u_2

internal class ShowFollowPathRequestContinuation(
    private val service: NotificationMessagingService,
    private val title: String,
    private val text: String
) {
    suspend operator fun invoke() {
        // This runs before the notification is built, and emit may suspend, so the notification is
        // shown only after emit returns.
        service.navigation.navigationGraph.emit(Unit)
        // Deep link into the conversation graph at the follow-path request screen
        val builder = u_2(service)
        builder.e()
        builder.g(R.navigation.nav_conv)
        u_2.f(builder, R.id.followPathRequestFragment)
        val intent = builder.a()
        service.showNotification(title, text, intent)
    }
}
