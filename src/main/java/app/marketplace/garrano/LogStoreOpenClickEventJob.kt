/*
 * Logs two analytics events in order: a marketplace view open for the success screen, then a store
 * view open for the face filter category.
 */
package app.marketplace.garrano

import app.ui.StickerCategory

suspend fun logStoreOpenClickEvent(garraNoPurchasedViewModel: GarraNoPurchasedViewModel) {
    garraNoPurchasedViewModel.analytics.analyticsInteractor.logMarketplaceViewOpen("success screen")
    garraNoPurchasedViewModel.analytics.analyticsInteractor.logMarketplaceStoreViewOpen(StickerCategory.FACE_FILTER)
}
