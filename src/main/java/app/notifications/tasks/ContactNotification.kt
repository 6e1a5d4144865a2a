/*
 * Posts a notification for a contact push and picks its tap target from the session. A missing or
 * FAMILY token opens the main activity. A non-success reactions result opens conversations.
 * Otherwise it opens the chat for the pushed ids plus the current account's id.
 */
package app.notifications.tasks

import androidx.navigation.NavDeepLinkBuilder
import app.chat.ChatFragmentArgs
import com.telvero.android.MainActivity
import com.telvero.android.R
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.notifications.NotificationMessagingService

class ContactNotification(
    private val service: NotificationMessagingService,
    private val title: String,
    private val body: String,
    private val accountIds: MutableList<Int>
) {
    suspend operator fun invoke() {
        val token = service.permissions.getToken() ?: run {
            service.showMainActivityNotification(title, body)
            return
        }
        if (token.type == AuthToken.Type.FAMILY) {
            service.showMainActivityNotification(title, body)
            return
        }
        // Only Resource.Success carries a value, so any other result returns before the id is
        // read.
        val resource = service.reactions.executeWithoutException(false)
        if (resource !is Resource.Success) {
            service.showConversationsNotification(title, body)
            return
        }
        val kidId = resource.value.id
        // This appends to the caller's own list, so a second invoke adds the id again; for
        // example, [12, 40] with id 7 becomes the array [12, 40, 7].
        accountIds.add(kidId)
        val args = ConversationArgs.IdListArgs(accountIds.toIntArray(), true)
        val pendingIntent = NavDeepLinkBuilder(service).run {
            setComponentName(MainActivity::class.java)
            setGraph(R.navigation.nav_conv)
            setDestination(R.id.chat)
            setArguments(ChatFragmentArgs(args).toBundle())
            createPendingIntent()
        }
        service.showNotification(title, body, pendingIntent, 5)
    }
}
