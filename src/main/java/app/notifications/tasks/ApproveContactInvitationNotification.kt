/*
 * Handles an approve-contact-invitation push by refreshing the stored invitations from getElneDor,
 * then posting a notification whose tap opens contactKidInvitationsFragment in nav_conv through
 * MainActivity.
 */
package app.notifications.tasks

import androidx.navigation.NavDeepLinkBuilder
import com.telvero.android.MainActivity
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.notifications.NotificationMessagingService

class ApproveContactInvitationNotification(
    private val service: NotificationMessagingService,
    private val title: String,
    private val body: String
) {
    suspend operator fun invoke() {
        val repo = service.playbackService
        val resource = repo.getElneDor()
        // If the fetch does not succeed, nothing is saved and the stored invitations stay as they
        // were, but the notification is still shown.
        if (resource is Resource.Success) {
            repo.saveInvitations(resource.value)
        }
        val pendingIntent = NavDeepLinkBuilder(service).run {
            setComponentName(MainActivity::class.java)
            setGraph(R.navigation.nav_conv)
            setDestination(R.id.contactKidInvitationsFragment)
            createPendingIntent()
        }
        service.showNotification(title, body, pendingIntent, 7)
    }
}
