/*
 * Maps each PaidItemEvent onto the sheet's binding. A paid-item event shows the selection bar and
 * top panel, puts the event's balance in priceTxt and hides the bottom panel. Dismissal swaps the
 * two panels back, and confirmation only hides the selection bar.
 */
package app.marketplace.garrano

import android.view.View
import app.ui.event.PaidItemEvent

class BalanceStateRenderer(private val fragment: GarraNoPurchasedSheet) : (PaidItemEvent) -> Unit {
    override fun invoke(event: PaidItemEvent) {
        val binding = fragment.binding
        when (event) {
            is PaidItemEvent.ShowOnItIsPaidItem -> {
                binding.barSelection.visibility = View.VISIBLE
                binding.topPanel.visibility = View.VISIBLE
                binding.priceTxt.text = event.balance
                binding.bottomPanel.visibility = View.GONE
            }
            // Both panels keep whatever visibility they had before.
            PaidItemEvent.OnConfirmed -> {
                binding.barSelection.visibility = View.GONE
            }
            PaidItemEvent.OnDismissed -> {
                binding.barSelection.visibility = View.VISIBLE
                binding.bottomPanel.visibility = View.VISIBLE
                binding.topPanel.visibility = View.GONE
            }
        }
    }
}
