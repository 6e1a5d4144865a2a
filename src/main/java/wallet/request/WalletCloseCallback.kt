/*
 * Closes the request screen by going up the fragment's navigation stack, and finishes the host
 * activity when there is nowhere to go.
 */
package wallet.request

import androidx.navigation.fragment.findNavController
import com.telvero.android.wallet.request.RequestCurrencyFragment

class WalletCloseCallback(
    private val fragment: RequestCurrencyFragment
) : () -> Unit {
    override fun invoke() {
        // navigateUp returns false when it cannot move up, such as at the graph's start
        // destination.
        if (!fragment.findNavController().navigateUp()) {
            fragment.requireActivity().finish()
        }
    }
}
