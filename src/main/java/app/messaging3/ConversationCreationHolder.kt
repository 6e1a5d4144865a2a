/*
 * Holds the MessagesRepository that CreateConversationCoroutine reads to create conversations.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class ConversationCreationHolder(
    val repository: MessagesRepository
)
