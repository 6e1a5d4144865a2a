package stickers

import androidx.emoji2.text.i_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent
import app.ui.call
import app.ui.send
import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.StickerPack
import com.telvero.android.domain.stickers.model.StickerPackSticker
import coroutines.CoroutineDispatchers
import coroutineutil.CoroutineUtils
import stickers3.StickerPackByIdLoader
import stickers3.StickerPackByIdRequest

class StickersFragmentViewModel(
    val stickersRepository: StickerPackByIdRequest
) : ViewModel() {

    val stickers = MutableLiveData<List<StickerPackSticker>>()
    val packName = SingleLiveEvent<String>()
    val errorEvent = SingleLiveEvent<Unit>()

    fun start(packId: Int?) {
        // Wraps loadStickers in another launch; loadStickers launches its own coroutine in the
        // same view model scope.
        i_2.E(CoroutineUtils.viewModelScope(this), null, 0, {
            loadStickers(packId)
        }, 3)
    }

    fun loadStickers(packId: Int?) {
        i_2.E(CoroutineUtils.viewModelScope(this), null, 0, {
            // -1 means no pack to load: returns without an error event and without stickers.
            if (packId != null && packId == -1) return@E

            // A null id cannot be looked up, so it reports an error instead.
            if (packId == null) {
                errorEvent.call()
                return@E
            }

            // StickerPackByIdLoader runs on CoroutineDispatchers.io; every result other than
            // Success becomes an error event.
            when (val result = i_2.L(
                CoroutineDispatchers.io,
                StickerPackByIdLoader(stickersRepository, packId, null)
            )) {
                is Resource.Success -> {
                    val stickerPack = result.data as StickerPack
                    packName.send(stickerPack.name)
                    stickers.k(stickerPack.stickers)
                }
                else -> {
                    errorEvent.call()
                }
            }
        }, 3)
    }
}
