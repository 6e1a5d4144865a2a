/*
 * States of a pending-requests load: loading, fetched lists with a total count, or an error.
 */
package obterel

import app.ui.model.ErrorMessage

sealed class PendingRequestsState {
    data class PendingRequestsFetched(
        val data: List<InvitationListState>,
        val totalCount: Int
    ) : PendingRequestsState()

    object PendingRequestsLoading : PendingRequestsState()

    data class PendingRequestsError(val errorMessage: ErrorMessage) : PendingRequestsState()
}
