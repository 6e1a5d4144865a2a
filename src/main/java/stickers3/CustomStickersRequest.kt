package stickers3

import app.stickers.repository.StickerPackSource

/**
 * Holds the source that CustomStickersLoader reads its sticker state from.
 */
class CustomStickersRequest(val source: StickerPackSource)
