/*
 * Runs StickerPromoTraySetSeen for the view model's dummyProfileKeyEvent on the IO dispatcher, but
 * only while viewModel.initialized is false; once it is true, invoking does nothing.
 */
package conversations.dummy

import kotlinx.coroutines.Dispatchers
import ppi.interactor.StickerPromoTraySetSeen
import kotlinx.coroutines.withContext

class SetUserHasSeenStickerPromoTrayJob(private val viewModel: CommonUnlockProfileViewModel) {
    suspend operator fun invoke() {
        if (viewModel.initialized) {
            return
        }

        withContext(Dispatchers.IO) {
            StickerPromoTraySetSeen(viewModel.dummyProfileKeyEvent)()
        }
    }
}
