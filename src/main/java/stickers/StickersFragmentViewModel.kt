/*
 * Loads one sticker pack by id on the IO dispatcher and publishes the result: the name as a
 * one-shot event, the stickers as LiveData, and any failure as an error event.
 */
package stickers

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.SingleLiveEvent
import app.ui.call
import app.ui.send
import com.telvero.android.domain.Resource
import com.telvero.android.domain.stickers.model.StickerPack
import com.telvero.android.domain.stickers.model.StickerPackSticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stickers3.StickerPackByIdLoader
import stickers3.StickerPackByIdRequest

class StickersFragmentViewModel(
    val stickersRepository: StickerPackByIdRequest
) : ViewModel() {

    val stickers = MutableLiveData<List<StickerPackSticker>>()
    val packName = SingleLiveEvent<String>()
    val errorEvent = SingleLiveEvent<Unit>()

    /**
     * Launches a coroutine that calls loadStickers, which launches its own; the outer one ends
     * right away.
     */
    fun start(packId: Int?) {
        viewModelScope.launch {
            loadStickers(packId)
        }
    }

    fun loadStickers(packId: Int?) {
        viewModelScope.launch E@{
            // An id of -1 returns silently, so neither stickers nor an error are emitted and the
            // UI stays as it was.
            if (packId != null && packId == -1) return@E

            // A null id is reported as an error, so the fragment shows its retry UI.
            if (packId == null) {
                errorEvent.call()
                return@E
            }

            when (val result = withContext(
                Dispatchers.IO,
            ) { StickerPackByIdLoader(stickersRepository, packId).execute() }) {
                is Resource.Success -> {
                    // The data must be a StickerPack, or this cast throws inside the coroutine.
                    val stickerPack = result.data as StickerPack
                    packName.send(stickerPack.name)
                    // Set on the main dispatcher after withContext returns, so observers receive
                    // it on the UI thread.
                    stickers.value = stickerPack.stickers
                }
                else -> {
                    // Every non-success Resource takes this branch, not only an error one.
                    errorEvent.call()
                }
            }
        }
    }
}
