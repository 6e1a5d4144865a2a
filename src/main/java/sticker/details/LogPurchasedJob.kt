/*
 * Sends one marketplace analytics event saying that the sticker pack with the given id was bought.
 */
package sticker.details

import app.ui.StickerCategory

class LogPurchasedJob(val viewModel: StickerPackDetailsViewModel, val stickerPackId: String) {

    suspend fun run() {
        viewModel.analyticsHelper.analyticsInteractor
            .logMarketplaceItemPurchased(stickerPackId, StickerCategory.STICKER_PACK)
    }
}
