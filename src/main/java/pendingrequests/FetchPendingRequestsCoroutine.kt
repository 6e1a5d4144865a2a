/*
 * Loads every pending-request group off the main thread and turns the result into one screen state
 * for the view model. The loading runs on Dispatchers.IO through GetPendingRequestItemsCoroutine,
 * using the view model's dependencies. The result then comes back to the caller's dispatcher,
 * where a success becomes a total count and any other Resource becomes an error message. The state
 * is written to uiStateLiveData, which the view model exposes as uiState.
 */
package pendingrequests

import app.util2.AppUtils
import obterel.InvitationListState
import obterel.PendingRequestsState
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchPendingRequestsCoroutine(
    private val viewModel: PendingRequestsViewModel
) {

    suspend operator fun invoke() {
        with(viewModel) {
            val uiState = withContext(Dispatchers.IO) {
                // Here `this` is the withContext scope, so the async lookups started inside run on
                // IO and finish before withContext returns.
                GetPendingRequestItemsCoroutine(dependencies)(this)
            }
            val state = when (uiState) {
                is Resource.Success -> {
                    // An empty success gives the loading state, not a fetched state with a count
                    // of 0.
                    if (uiState.value.isEmpty()) {
                        PendingRequestsState.PendingRequestsLoading
                    } else {
                        // Counts items across all groups; for example, a contact group of 3 plus a
                        // follow-request group of 2 gives 5.
                        val requestsLeft = uiState.value.sumOf { invitationState ->
                            when (invitationState) {
                                is InvitationListState.VeldeLixInvitationsList -> {
                                    invitationState.invitations.size
                                }

                                is InvitationListState.InvitationsList -> {
                                    invitationState.invitations.size
                                }

                                is InvitationListState.KidInvitationsList -> {
                                    invitationState.invitations.size
                                }

                                is InvitationListState.CompanionFollowRequestList -> {
                                    invitationState.companionFollowRequests.size
                                }

                                is InvitationListState.CurrencyRequestsByKid -> {
                                    invitationState.alviVanRequests.size
                                }
                            }
                        }
                        PendingRequestsState.PendingRequestsFetched(uiState.value, requestsLeft)
                    }
                }

                else -> {
                    PendingRequestsState.PendingRequestsError(AppUtils.getErrorMessage(uiState))
                }
            }
            // This runs after withContext has returned, so it is on viewModelScope's main
            // dispatcher, as LiveData.value requires.
            uiStateLiveData.value = state
        }
    }
}
