/*
 * Sends one marketplace analytics event for getting a sticker pack, tagged with its id and the
 * isFree flag.
 */
package sticker.details

import app.ui.StickerCategory

class LogFreeItemJob(val viewModel: StickerPackDetailsViewModel, val stickerPackId: String, val isFree: Boolean) {

    suspend fun run() {
        viewModel.analyticsHelper.analyticsInteractor
            .logMarketplaceGetFreeItem(stickerPackId, StickerCategory.STICKER_PACK, isFree)
    }
}
