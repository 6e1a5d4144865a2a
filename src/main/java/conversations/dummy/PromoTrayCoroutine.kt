package conversations.dummy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DummyMediaTrayViewModel.checkPromoTray() {
    // The seen-check runs on IO. Its result is stored in initialized and then emitted unchanged.
    initialized = withContext(Dispatchers.IO) {
        stickerPromoTraySeenCheck.invoke()
    }
    unlockSuccessEvent.setValue(initialized)
}
