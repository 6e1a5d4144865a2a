package conversations.dummy

internal suspend fun addFirebaseTokenCoroutine(viewModel: DummyHomeViewModel) {
    val token = viewModel.firebaseTokenProvider.getToken()
    // With no token, nothing is registered and nothing is retried here.
    if (token != null) {
        viewModel.firebaseTokenRepository.addToken(token)
    }
}
