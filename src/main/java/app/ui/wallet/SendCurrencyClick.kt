/*
 * A click handler object that ignores the view and reports a transfer action with the request's
 * id, amount and linked item type, which is null when nothing is linked.
 */
package app.ui.wallet

import android.view.View
import com.telvero.android.domain.wallet.model.RequestedCurrency
import requests.RequestClickAction

class SendCurrencyClick(
    val currency: RequestedCurrency,
    val onAction: (RequestClickAction) -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        onAction(RequestClickAction.TransferRequestAction(
            requestId = currency.id,
            amount = currency.amount,
            itemType = currency.linkedItem?.itemType
        ))
    }
}
