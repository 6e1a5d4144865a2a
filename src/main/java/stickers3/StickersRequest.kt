/*
 * Holds the sticker pack source that StickersLoader reads from.
 */
package stickers3

import app.stickers.repository.StickerPackSource

class StickersRequest(val source: StickerPackSource)
