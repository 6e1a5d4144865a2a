/*
 * Keeps a messages repository and the unread-count flow taken from it once.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository
import app.ui.ActionFlow

class ChatFlowHolder(val repository: MessagesRepository) {

    val chatFlow: ActionFlow<Unit> = repository.observeUnreadCount()
}
