package conversations

import app.ui.StickerCategory

/**
 * Each click logs two events: the marketplace view opened from "home", then the companion store
 * view.
 */
private suspend fun ConversationsViewModel.logMarketplaceClickEvent() {
    pathStoreRepository.marketplaceAnalytics.logMarketplaceViewOpen("home")
    pathStoreRepository.marketplaceAnalytics.logMarketplaceStoreViewOpen(StickerCategory.COMPANION)
}
