/*
 * Records two analytics events in this order: the marketplace view opening from the success
 * screen, then the sticker pack store view.
 */
package sticker.details

import app.ui.StickerCategory

class LogStoreOpenJob(val viewModel: StickerPackDetailsViewModel) {

    suspend fun run() {
        viewModel.analyticsHelper.analyticsInteractor.logMarketplaceViewOpen("success screen")
        viewModel.analyticsHelper.analyticsInteractor.logMarketplaceStoreViewOpen(StickerCategory.STICKER_PACK)
    }
}
