package conversations.dummy

internal suspend fun clearDummyDataCoroutine(viewModel: DummyHomeViewModel) {
    // Clears only the dummy auth token. No other stored data is touched.
    viewModel.sessionRepository.clearDummyAuthToken()
}
