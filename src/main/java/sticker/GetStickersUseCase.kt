package sticker

import app.stickers.repository.StickerPackSource

/**
 * Lists the stickers the user can send.
 */
class GetStickersUseCase(private val source: StickerPackSource) {
    suspend operator fun invoke() = source.getStickers()
}
