package sticker

import app.stickers.repository.StickerPacksRepository

/**
 * Lists the user's sticker packs.
 */
class GetStickerPacksUseCase(private val repository: StickerPacksRepository) {
    suspend operator fun invoke() = repository.getStickerPacks()
}
