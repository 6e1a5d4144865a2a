/*
 * Wraps a MessagesRepository in a single holder value.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class MessagingRepositoryHolder(val repository: MessagesRepository)
