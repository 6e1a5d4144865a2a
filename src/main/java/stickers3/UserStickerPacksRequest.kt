/*
 * Holds the repository and parser used by UserStickerPacksLoader.
 */
package stickers3

import app.stickers.repository.StickerPacksRepository

class UserStickerPacksRequest(
    val remote: StickerPacksRepository,
    val parser: PayloadParser
)
