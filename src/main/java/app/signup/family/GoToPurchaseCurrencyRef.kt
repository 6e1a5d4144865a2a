/*
 * Bridges a no-argument callback to TransferCurrencyFragment.goToPurchaseCurrency so it can be
 * passed where a Function0 is expected.
 */
package app.signup.family

import com.telvero.android.wallet.transfer.TransferCurrencyFragment

class GoToPurchaseCurrencyRef(val fragment: TransferCurrencyFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.goToPurchaseCurrency()
    }
}
