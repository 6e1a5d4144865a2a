/*
 * Fetches invitations, saves them on success, and then shows a notification whose tap opens
 * elneDorFragment in nav_conv through MainActivity.
 */
package app.notifications.tasks

import androidx.navigation.NavDeepLinkBuilder
import com.telvero.android.MainActivity
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.notifications.NotificationMessagingService

class ContactInvitationNotification(
    private val service: NotificationMessagingService,
    private val title: String,
    private val body: String
) {
    suspend operator fun invoke() {
        val repo = service.playbackService
        // Uses fetchElneDor, while the approve task calls getElneDor.
        val resource = repo.fetchElneDor()
        if (resource is Resource.Success) {
            repo.saveInvitations(resource.value)
        }
        // The deep link is built whatever the fetch returned, so the notification appears even
        // when saving was skipped.
        val pendingIntent = NavDeepLinkBuilder(service).run {
            setComponentName(MainActivity::class.java)
            setGraph(R.navigation.nav_conv)
            setDestination(R.id.elneDorFragment)
            createPendingIntent()
        }
        service.showNotification(title, body, pendingIntent, 3)
    }
}
