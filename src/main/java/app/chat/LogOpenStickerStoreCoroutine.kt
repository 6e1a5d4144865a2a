package app.chat

/**
 * Logs that the sticker store was opened from the chat, with the user's type.
 */
internal suspend fun logOpenStickerStoreCoroutine(viewModel: ChatViewModel) {
    viewModel.inAppPurchaseAnalyticsInteractor.logClickStickerStoreEvent(viewModel.userType)
}
