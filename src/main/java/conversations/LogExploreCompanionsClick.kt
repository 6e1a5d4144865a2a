package conversations

import app.ui.StickerCategory

/**
 * Use case that records a click on the “Explore companions” tile for analytics purposes.
 *
 * Responsibilities:
 *  - Logs a marketplace store view with category set to [StickerCategory.COMPANION].
 *
 * @property viewModel The view model whose [ConversationsViewModel.pathStoreRepository] is used for analytics.
 */
class LogExploreCompanionsClick(
    private val viewModel: ConversationsViewModel
) {
    /**
     * Logged as a marketplace store open with the companion category, not as a screen view event.
     */
    suspend operator fun invoke() {
        viewModel.pathStoreRepository.analyticsInteractor.logMarketplaceStoreViewOpen(
            storeView = StickerCategory.COMPANION
        )
    }
}
