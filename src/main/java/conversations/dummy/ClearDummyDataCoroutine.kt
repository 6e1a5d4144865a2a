package conversations.dummy

import domain.auth.interactor.ClearDummyAuthTokenCall

internal suspend fun clearDummyDataCoroutine(viewModel: DummyHomeViewModel) {
    // Clears the dummy auth token and its stored magic code.
    ClearDummyAuthTokenCall(viewModel.clearDummyAuthToken)()
}
