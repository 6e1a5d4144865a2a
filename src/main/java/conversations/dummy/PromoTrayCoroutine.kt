/*
 * Runs the promo-tray-seen check on the IO dispatcher, stores the result in initialized, then
 * posts the same value to unlockSuccessEvent.
 */
package conversations.dummy

import kotlinx.coroutines.Dispatchers
import ppi.interactor.StickerPromoTraySeenCheck
import kotlinx.coroutines.withContext

suspend fun CommonUnlockProfileViewModel.checkPromoTray() {
    initialized = withContext(Dispatchers.IO) {
        StickerPromoTraySeenCheck(dummyProfileKeyEvent).invoke()
    }
    unlockSuccessEvent.setValue(initialized)
}
