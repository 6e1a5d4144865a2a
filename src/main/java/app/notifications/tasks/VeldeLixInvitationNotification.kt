/*
 * Fetches VeldeLix invitations from the conversation sync repository. Only a success with at least
 * one invitation saves them and posts a notification that opens veldeLixInvitationsFragment.
 */
package app.notifications.tasks

import androidx.navigation.NavDeepLinkBuilder
import com.telvero.android.MainActivity
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.notifications.NotificationMessagingService

class VeldeLixInvitationNotification(
    private val service: NotificationMessagingService,
    private val body: String
) {
    suspend operator fun invoke() {
        val repo = service.conversationSync
        val resource = repo.getVeldeLixInvitations()
        if (resource is Resource.Success) {
            val invitations = resource.value
            // An empty list returns before saving, leaving stored invitations untouched and
            // showing nothing, as a failed fetch also does.
            if (invitations.isEmpty()) return
            repo.saveVeldeLixInvitations(invitations)
            val pendingIntent = NavDeepLinkBuilder(service).run {
                setComponentName(MainActivity::class.java)
                setGraph(R.navigation.nav_conv)
                setDestination(R.id.veldeLixInvitationsFragment)
                createPendingIntent()
            }
            val title = service.getString(R.string.new_co_parent_notification_title)
            service.showNotification(title, body, pendingIntent, 4)
        }
    }
}
