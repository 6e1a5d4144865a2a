/*
 * Logs two marketplace events in order: a marketplace view opened from the trays, then the
 * face-filter store view.
 */
package app.media.review

import app.ui.StickerCategory

class MarketplaceClickLogJob(private val viewModel: MediaCaptureViewModel) {

    suspend fun execute() {
        viewModel.marketplaceRepository.analyticsInteractor
            .logMarketplaceViewOpen(openSource = "trays")
        viewModel.marketplaceRepository.analyticsInteractor
            .logMarketplaceStoreViewOpen(storeView = StickerCategory.FACE_FILTER)
    }
}
