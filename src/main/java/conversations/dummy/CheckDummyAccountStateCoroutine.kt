/*
 * Reads the current account (argument true) and turns the result into a companionsEvent state.
 * Dummy-data clearing and token registration are launched as separate coroutines on the view
 * model's scope and are not awaited, so this function can return before they finish.
 */
package conversations.dummy

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.telvero.android.domain.Resource

internal suspend fun checkDummyAccountStateCoroutine(viewModel: DummyHomeViewModel) {
    val accountResult = viewModel.accountRepository.getCurrentAccount(true)
    when (accountResult) {
        is Resource.Success -> {
            // The LoadingState check stops a repeated call from relaunching clearing, token
            // registration and the companion refresh once loading has begun.
            if (!accountResult.value.isDummy && viewModel.companionsEvent.value != DummyHomeAction.LoadingState) {
                viewModel.viewModelScope.launch { clearDummyDataCoroutine(viewModel) }

                viewModel.viewModelScope.launch { addFirebaseTokenCoroutine(viewModel) }

                viewModel.companionRepository.refresh()

                viewModel.companionsEvent.value = DummyHomeAction.LoadingState
            }
        }

        is Resource.ApiError -> {
            // Only the errUserMerged API error clears and re-registers; any other API error leaves
            // companionsEvent unchanged.
            if (accountResult.errorCode == "errUserMerged") {
                viewModel.viewModelScope.launch { clearDummyDataCoroutine(viewModel) }
                viewModel.viewModelScope.launch { addFirebaseTokenCoroutine(viewModel) }
                viewModel.companionsEvent.value = DummyHomeAction.EmptyState
            }
        }

        else -> {
            // Any result other than Success or ApiError lands here.
            viewModel.companionsEvent.value = DummyHomeAction.RetryState
        }
    }
}
