package sticker.source

import content.StickerPackContent

interface StickerPackSource {
  fun getPackSource(): StickerPackContent

  fun reload()

  fun setPackId(name: String)
}
