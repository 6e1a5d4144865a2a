/*
 * Records the sticker promo tray as seen on the IO dispatcher, skipping the write when the view
 * model's tutorialSeen flag is already true.
 */
package app.conversations.groupname

import ppi.interactor.StickerPromoTraySetSeen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetUserHasSeenStickerPromoTrayCoroutine(private val viewModel: TutorialCheckerViewModel) {
    suspend operator fun invoke() {
        if (!viewModel.tutorialSeen) {
            withContext(Dispatchers.IO) {
                StickerPromoTraySetSeen(
                    viewModel.tutorialRepository
                )()
            }
        }
    }
}
