/*
 * Function object that forwards a dismissed amount to the fragment's onRenveBexDismiss.
 */
package wallet.request

import com.telvero.android.wallet.request.RequestCurrencyFragment

class RenveBexDismissHandler(
    private val fragment: RequestCurrencyFragment
) : (Int) -> Unit {
    override fun invoke(amount: Int) {
        fragment.apply {
            onRenveBexDismiss(amount)
        }
    }

}
