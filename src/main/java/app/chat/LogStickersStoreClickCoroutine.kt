/*
 * Logs analytics for a stickers store click: the trays view opening, then the sticker pack store.
 */
package app.chat

import app.ui.StickerCategory

internal suspend fun logStickersStoreClickCoroutine(viewModel:ChatViewModel) {
    with(viewModel.marketplaceRepositoryHolder.analyticsInteractor) {
        logMarketplaceViewOpen("trays")
        logMarketplaceStoreViewOpen(StickerCategory.STICKER_PACK)
    }
}
