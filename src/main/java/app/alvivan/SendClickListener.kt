/*
 * Handles a tap on send by sending the adapter's onAction a Transfer action for the bound item's
 * requestedCurrency.
 */
package app.alvivan

import alvivan.AlviVanRequestItemAction
import android.view.View

class SendClickListener(
    val adapter: AlviVanRequestsAdapter,
    val item: ChatReactionItem.CurrencyRequest
) : (View) -> Unit {
    override fun invoke(it: View) =
        adapter.onAction(AlviVanRequestItemAction.Transfer(item.requestedCurrency))
}
