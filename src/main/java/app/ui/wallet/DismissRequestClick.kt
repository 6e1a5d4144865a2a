/*
 * A click handler object that ignores the view and reports a dismiss action carrying the request's
 * id and amount.
 */
package app.ui.wallet

import android.view.View
import com.telvero.android.domain.wallet.model.RequestedCurrency
import requests.RequestClickAction

class DismissRequestClick(
    val currency: RequestedCurrency,
    val onAction: (RequestClickAction) -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        onAction(RequestClickAction.DismissRequestAction(requestId = currency.id, amount = currency.amount))
    }
}
