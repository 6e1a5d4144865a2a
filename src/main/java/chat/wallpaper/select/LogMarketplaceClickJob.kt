/*
 * Suspending job that logs two analytics events in order through the view model's analytics
 * interactor: a marketplace view open for "trays", then a wallpaper store view open.
 */
package chat.wallpaper.select

import app.ui.StickerCategory

class LogMarketplaceClickJob(
    private val viewModel: SelectWallpaperViewModel
) {

    suspend operator fun invoke() {
        viewModel.analytics.analyticsInteractor.logMarketplaceViewOpen("trays")
        viewModel.analytics.analyticsInteractor.logMarketplaceStoreViewOpen(storeView = StickerCategory.WALLPAPER)
    }
}
