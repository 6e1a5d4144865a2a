package wallet.request

import android.view.View
import com.telvero.android.wallet.request.RequestCurrencyFragment

/**
 * Click listener of the request-coins screen: [kind] 0 is the back button (leaves the screen),
 * 1 the request button (sends the request with the typed reason).
 */
class RequestCurrencyClickListener(
    private val fragment: RequestCurrencyFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> WalletCloseCallback(fragment)()
            1 -> fragment.viewModel.requestCurrency(fragment.binding.reasonText.text?.toString())
        }
    }
}
