/*
 * Wraps a MessagesRepository so conversation renaming can take it as one dependency.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class ConversationRepositoryHolder(
    val chatRepository: MessagesRepository,
)
