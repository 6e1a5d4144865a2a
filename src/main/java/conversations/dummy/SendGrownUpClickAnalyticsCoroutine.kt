package conversations.dummy

internal suspend fun sendGrownUpClickAnalyticsCoroutine(viewModel: CommonUnlockProfileViewModel2) {
    // Only logs the click. No screen state changes.
    viewModel.analyticsTracker.logDummyGrownUpClick()
}
