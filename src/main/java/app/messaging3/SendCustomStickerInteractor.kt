/*
 * Holds the MessagesRepository that SendCustomStickerMessageCall posts through and unmutes with.
 */
package app.messaging3

import app.messaging.repository.MessagesRepository

class SendCustomStickerInteractor(
    val repo: MessagesRepository
)
