package app.chat

import androidx.emoji2.text.i_2
import app.ui.LiveEventUtils
import app.util3.CoroutineDispatchers
import com.telvero.android.domain.Resource
import stickers3.UserStickerPacksLoader

internal suspend fun loadCarouselStickers(vm: ChatViewModel) {
    val repository = vm.authRepository
    val dispatcher = CoroutineDispatchers.background
    val loader = UserStickerPacksLoader(repository, null)
    // Any result other than Success, including errors, fires openStickersEvent. In that case the
    // sticker packs are not updated.
    when (val result = i_2.L(dispatcher, loader) as Resource) {
        is Resource.Success<*> -> vm.stickers.k(result.value)
        else -> LiveEventUtils.trigger(vm.openStickersEvent)
    }
}
