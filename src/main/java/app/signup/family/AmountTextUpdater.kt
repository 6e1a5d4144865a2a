/*
 * Writes each observed amount into the fragment's current-balance label as plain toString text,
 * with no formatting.
 */
package app.signup.family

import com.telvero.android.wallet.transfer.TransferCurrencyFragment

class AmountTextUpdater(val fragment: TransferCurrencyFragment) : Function1<Int?, Unit> {
    override fun invoke(amount: Int?) {
        fragment.binding.txtCurrentBalance.text = amount.toString()
    }
}
