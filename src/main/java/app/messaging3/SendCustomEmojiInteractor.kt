/*
 * Holds the MessagesRepository that SendCustomEmojiMessageCall posts through and unmutes with.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class SendCustomEmojiInteractor(
    val repo: MessagesRepository
)
