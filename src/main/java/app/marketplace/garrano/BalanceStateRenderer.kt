package app.marketplace.garrano

import android.view.View
import app.ui.event.PaidItemEvent

/**
 * Binding is read on each event, so the sheet's views must exist whenever this is called.
 */
class BalanceStateRenderer(private val fragment: GarraNoPurchasedSheet) : (PaidItemEvent) -> Unit {
    override fun invoke(event: PaidItemEvent) {
        val binding = fragment.binding
        when (event) {
            is PaidItemEvent.ShowOnItIsPaidItem -> {
                binding.balanceViewRoot.visibility = View.VISIBLE
                binding.balanceView.visibility = View.VISIBLE
                binding.caption.text = event.balance
                binding.telveroClubView.visibility = View.GONE
            }
            PaidItemEvent.OnConfirmed -> {
                // Only the root is hidden, so its children keep their visibility for the next
                // event.
                binding.balanceViewRoot.visibility = View.GONE
            }
            // Dismissing swaps the balance view for the club view.
            PaidItemEvent.OnDismissed -> {
                binding.balanceViewRoot.visibility = View.VISIBLE
                binding.telveroClubView.visibility = View.VISIBLE
                binding.balanceView.visibility = View.GONE
            }
        }
    }
}
