/*
 * Holds the repository and parser that StickerPackByIdLoader reads from.
 */
package stickers3

import app.stickers.repository.StickerPacksRepository

class StickerPackByIdRequest(
    val remote: StickerPacksRepository,
    val parser: PayloadParser
)
