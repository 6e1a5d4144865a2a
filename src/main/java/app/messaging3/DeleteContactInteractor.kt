/*
 * Holds the MessagesRepository that DeleteContactCoroutine uses.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class DeleteContactInteractor(val repository: MessagesRepository)
