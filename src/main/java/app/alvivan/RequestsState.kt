/*
 * Screen state for the requests list: loading, a loaded list of items, or an error message.
 */
package app.alvivan

import app.ui.model.ErrorMessage

sealed class RequestsState {
    object Loading : RequestsState()
    data class Success(val requests: List<ChatReactionItem>) : RequestsState()
    data class Error(val errorMessage: ErrorMessage) : RequestsState()
}
