package conversations.dummy

import app.ui.LiveEventUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DummyMediaTrayViewModel.getCarouselStickers() {
    withContext(Dispatchers.IO) {
        userStickersLoader.invoke()
    }.let {
        // Any non-success result triggers closeEvent, and stickerPacks is not updated.
        when (it) {
            is Resource.Success -> {
                stickerPacks.setValue(it.value)
            }
            else -> LiveEventUtils.trigger(closeEvent)
        }
    }
}
