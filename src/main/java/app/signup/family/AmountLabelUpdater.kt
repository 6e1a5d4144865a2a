/*
 * Writes each observed amount into the fragment's total-amount label as the value's plain toString
 * text, with no formatting.
 */
package app.signup.family

import com.telvero.android.wallet.transfer.TransferCurrencyFragment

class AmountLabelUpdater(val fragment: TransferCurrencyFragment) : Function1<Int?, Unit> {
    override fun invoke(amount: Int?) {
        fragment.binding.txtTotalAmount.text = amount.toString()
    }
}
