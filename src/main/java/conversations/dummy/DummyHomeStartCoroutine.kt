/*
 * Starts the dummy home screen. It loads the current account and publishes it to accountEvent. For
 * a dummy account with a stored token, it saves that token on the IO dispatcher; a null token
 * skips the save. It then begins the companions subscription.
 */
package conversations.dummy

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import domain.auth.interactor.SaveDummyAuthTokenContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun DummyHomeViewModel.start() {
    accountRepository.getCurrentAccount(false).also {
        when (it) {
            is Resource.Success -> {
                accountEvent.setValue(it.value)
                if (it.value.isDummy) {
                    tokenRepository.getToken()?.let { authToken ->
                        withContext(Dispatchers.IO) {
                            SaveDummyAuthTokenContinuation(authTokenStore, authToken.token, authToken.type).invoke()
                        }
                    }
                }
            }
            else -> { }
        }
    }
    // Runs in its own coroutine, so start returns without waiting for companion updates.
    viewModelScope.launch {
        subscribeToCompanions()
    }
}
