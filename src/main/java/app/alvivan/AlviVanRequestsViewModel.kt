/*
 * Loads the pending requests into a LiveData state for the UI. fetchCurrencyRequestItems wraps the
 * interactor's pending-requests result in CameraConfig, runs the upstream on the default
 * dispatcher, and maps each emitted Resource to Success or Error in uiState.
 */
package app.alvivan

import analytics2.AnalyticsCoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alvivan.RequestsState.Error
import app.alvivan.RequestsState.Loading
import app.alvivan.RequestsState.Success
import app.util2.AppUtils
import app.videocall2.DispatcherHolder
import app.wallet.CurrencyRepositoryHolder
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AlviVanRequestsViewModel
constructor(
    val repository: AlviVanInteractor,
    val currencyRepository: CurrencyRepositoryHolder,
    val dispatchers: DispatcherHolder,
    val analytics: AnalyticsCoroutineScope,
) : ViewModel() {
    // Starts as Loading, so observers see a loading state before the first fetch emits.
    val uiState = MutableLiveData<RequestsState>(
        Loading
    )

    fun start() {
        viewModelScope.launch {
            fetchCurrencyRequestItems()
        }
    }

    /** Declines the request, then logs the decline with its amount and reloads the list. */
    fun declineRequest(requestId: Int, amount: Int) {
        viewModelScope.launch { runDeclineRequest(requestId, amount) }
    }

    fun fetchCurrencyRequestItems() {
        viewModelScope.launch {
            // flowOn moves only the upstream work to the default dispatcher; collect stays on
            // viewModelScope's main dispatcher, which LiveData.setValue requires.
            CameraConfig(
                repository.getPendingRequests(null),
            )
            .flowOn(dispatchers.defaultDispatcher)
            .onStart {
                // Resets to Loading each time a fetch starts, so a reload replaces the old list or
                // error with the loading state.
                uiState.setValue(
                    Loading,
                )
            }
            .collect { result ->
                uiState.setValue(
                    if (result is Resource.Success) {
                        Success(
                            requests = result.value,
                        )
                    } else {
                        // Any result other than Resource.Success becomes Error, whatever its kind,
                        // with the text from AppUtils.getErrorMessage.
                        Error(
                            errorMessage = AppUtils.getErrorMessage(
                                resource = result,
                            ),
                        )
                    },
                )
            }
        }
    }
}
