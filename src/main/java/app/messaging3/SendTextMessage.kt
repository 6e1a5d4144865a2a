/*
 * Holds the messages repository that sendTextMessageCoroutine posts text through.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class SendTextMessage(
    val repository: MessagesRepository,
)
