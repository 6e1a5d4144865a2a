/*
 * Shows the entered amount in the renveBex amount text, or swaps in the placeholder for zero and
 * negative values.
 */
package app.signup.family

import android.view.View
import com.telvero.android.wallet.transfer.TransferCurrencyFragment

class AmountVisibilityUpdater(val fragment: TransferCurrencyFragment) : Function1<Int, Unit> {
    override fun invoke(amount: Int) {

        // Zero counts as empty: amount 0 hides txtAmount with INVISIBLE, which keeps its layout
        // space, and shows the placeholder. Amount 5 shows txtAmount and removes the placeholder
        // with GONE.
        if (amount <= 0) {
            fragment.binding.renveBex.txtAmount.run {
                visibility = View.INVISIBLE
            }
            fragment.binding.renveBex.txtAmountPlaceholder.run {
                visibility = View.VISIBLE
            }
        } else {
            fragment.binding.renveBex.txtAmount.run {
                visibility = View.VISIBLE
            }
            fragment.binding.renveBex.txtAmountPlaceholder.run {
                visibility = View.GONE
            }
        }

        // The text is set in both branches, so a hidden txtAmount still holds a value such as "0"
        // or "-3".
        fragment.binding.renveBex.txtAmount.text = amount.toString()
    }
}
