package app.stickers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.i0_2
import stickers3.UserStickerPacksRequest

class StickerTrayViewModel(val repository: UserStickerPacksRequest) : ViewModel() {
  /**
   * Receives the state built by getStickers from each repository load.
   */
  val stickers = i0_2<StickersState>()
}
