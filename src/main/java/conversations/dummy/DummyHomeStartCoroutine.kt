package conversations.dummy

import androidx.lifecycle.viewModelScope
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun DummyHomeViewModel.start() {
    accountRepository.invoke(false).also {
        when (it) {
            is Resource.Success -> {
                accountEvent.setValue(it.value)
                // Only a dummy account gets its token fetched and saved. A failed account lookup
                // or a null token saves nothing.
                if (it.value.isDummy) {
                    tokenRepository.invoke()?.let { authToken ->
                        withContext(Dispatchers.IO) {
                            authTokenStore.invoke(authToken.token, authToken.type)
                        }
                    }
                }
            }
            else -> { }
        }
    }
    // Launched in viewModelScope, so start() returns without waiting on the companion collect.
    viewModelScope.launch {
        subscribeToCompanions()
    }
}
