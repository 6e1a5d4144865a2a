/*
 * Logs analytics for a games store click: the trays view opening, then the game category store.
 */
package app.chat

import app.ui.StickerCategory

internal suspend fun logGamesStoreClickCoroutine(viewModel:ChatViewModel) {
    with(viewModel.marketplaceRepositoryHolder.analyticsInteractor) {
        logMarketplaceViewOpen("trays")
        logMarketplaceStoreViewOpen(StickerCategory.GAME)
    }
}
