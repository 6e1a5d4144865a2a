/*
 * Logs two analytics events through the view model's tracker: a marketplace view open from the
 * success screen, then a wallpaper store view open.
 */
package app.wallpaper.purchased

import app.ui.StickerCategory

class LogStoreOpenClickEventJob(
    private val viewModel: WallpaperPurchasedViewModel
) {

    suspend fun run() {

        viewModel.analyticsTracker.analyticsInteractor.logMarketplaceViewOpen("success screen")
        viewModel.analyticsTracker.analyticsInteractor.logMarketplaceStoreViewOpen(StickerCategory.WALLPAPER)
    }
}
