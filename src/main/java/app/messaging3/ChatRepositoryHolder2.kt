/*
 * Wraps a MessagesRepository so callers can pass it as one value.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class ChatRepositoryHolder2(
    val repository: MessagesRepository
)
