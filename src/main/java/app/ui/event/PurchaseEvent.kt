/*
 * Purchase outcomes: an added item with an integer balance, Command type and thumbnail, a
 * RequestCurrencyArgs payload to open, a retry, a timeout holding its ItemRequest, or closing.
 */
package app.ui.event

import app.marketplace.item.Command
import com.telvero.android.domain.common.model.ItemRequest
import com.telvero.android.navigation.RequestCurrencyArgs

sealed class PurchaseEvent {
    data class OnAdded(val balance: Int, val purchasedType: Command, val thumb: String) : PurchaseEvent()
    data class OnOpenRequestZoonies(val payload: RequestCurrencyArgs) : PurchaseEvent()
    object OnRetry : PurchaseEvent()
    data class OnTimeOut(val itemRequest: ItemRequest) : PurchaseEvent()
    object OnClose : PurchaseEvent()
}
