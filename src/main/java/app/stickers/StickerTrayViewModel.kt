/*
 * Holds the sticker pack request and the LiveData that getStickers fills with a StickersState.
 */
package app.stickers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import stickers3.UserStickerPacksRequest

class StickerTrayViewModel(val repository: UserStickerPacksRequest) : ViewModel() {
  val stickers = MutableLiveData<StickersState>()
}
