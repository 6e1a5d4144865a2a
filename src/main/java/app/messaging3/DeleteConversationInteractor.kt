/*
 * Holds the MessagesRepository that DeleteConversationCoroutine uses.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class DeleteConversationInteractor(val repository: MessagesRepository)
