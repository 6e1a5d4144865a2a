/*
 * Loads the user's sticker packs on the IO dispatcher. On success it publishes them to
 * stickerPacks; any other result fires closeEvent, so the screen is asked to close.
 */
package conversations.dummy

import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers3.UserStickerPacksLoader

suspend fun CommonUnlockProfileViewModel.getCarouselStickers() {
    withContext(Dispatchers.IO) {
        UserStickerPacksLoader(userStickersLoader).execute()
    }.let {
        when (it) {
            is Resource.Success -> {
                stickerPacks.setValue(it.value)
            }
            else -> LiveEventUtils.trigger(closeEvent)
        }
    }
}
