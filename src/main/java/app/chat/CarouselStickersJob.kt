/*
 * Loads the user's sticker packs on the IO dispatcher. Once withContext returns, it stores them in
 * stickers on success, or fires openStickerView on any other result.
 */
package app.chat

import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import stickers3.UserStickerPacksLoader
import kotlinx.coroutines.withContext

internal suspend fun loadCarouselStickers(vm: ChatViewModel) {
    val repository = vm.stickerRequest
    val dispatcher = vm.dispatchers.ioDispatcher
    val loader = UserStickerPacksLoader(repository)
    when (val result = withContext(dispatcher) { loader.execute() }) {
        is Resource.Success -> vm.stickers.value = result.value
        else -> LiveEventUtils.trigger(vm.openStickerView)
    }
}
