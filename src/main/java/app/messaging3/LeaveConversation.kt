/*
 * Holds the messages repository that leaveConversationCoroutine calls through.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class LeaveConversation(
    val repository: MessagesRepository,
)
