package app.messaging3

import app.messaging.repository.MessagesRepository
import stickers3.PayloadParser

// Dependencies used when sending a sticker-pack sticker message.
class StickerMessageDeps(
    val messageRepository: MessagesRepository,
    val stickerAssets: PayloadParser,
)
