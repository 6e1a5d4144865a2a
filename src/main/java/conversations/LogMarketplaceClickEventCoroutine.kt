/*
 * Logs a marketplace view opened from "home", then a store view for the companion category.
 */
package conversations

import app.ui.StickerCategory

internal suspend fun ConversationsViewModel.logMarketplaceClickEvent() {
    pathStoreRepository.analyticsInteractor.logMarketplaceViewOpen("home")
    pathStoreRepository.analyticsInteractor.logMarketplaceStoreViewOpen(StickerCategory.COMPANION)
}
