/*
 * Starts a currency send through the fragment's view model when the transfer button is clicked;
 * the clicked View itself is ignored.
 */
package app.signup.family

import android.view.View
import com.telvero.android.wallet.transfer.TransferCurrencyFragment

class TransferButtonClickListener(val fragment: TransferCurrencyFragment) : Function1<View, Unit> {
    override fun invoke(p1: View) {

        fragment.viewModel.sendCurrency()

    }
}
