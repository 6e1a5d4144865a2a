/*
 * Sticker tray outcome: no packs, or the loaded list of packs.
 */
package app.stickers

import com.telvero.android.domain.stickers.model.StickerPack

sealed class StickersState {
  object Empty : StickersState()
  data class Success(val data: List<StickerPack>) : StickersState()
}
