/*
 * Handles a tap on dismiss by sending the adapter's onAction a Decline action for the bound item's
 * requestedCurrency.
 */
package app.alvivan

import alvivan.AlviVanRequestItemAction
import android.view.View

class DismissClickListener(
    val adapter: AlviVanRequestsAdapter,
    val item: ChatReactionItem.CurrencyRequest
) : (View) -> Unit {
    override fun invoke(it: View) =
        adapter.onAction(AlviVanRequestItemAction.Decline(item.requestedCurrency))
}
