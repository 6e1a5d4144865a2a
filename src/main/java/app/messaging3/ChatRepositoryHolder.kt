/*
 * Gives contact fetches shared access to a messages repository.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class ChatRepositoryHolder(val repository: MessagesRepository)
