/*
 * Outcomes published to updates: the request list, an error message, or a request short of funds
 * with the transfer amount.
 */
package followpath

import app.ui.model.ErrorMessage
import conversations.purchase.requests.RequestItem

sealed class FollowPathResult {
    data class Success(val data: List<RequestItem>) : FollowPathResult()
    data class Error(val errorMessage: ErrorMessage) : FollowPathResult()
    data class NotEnoughFundsError(val requestItem: RequestItem.RequestPath, val amountToTransfer: Int) : FollowPathResult()
}
