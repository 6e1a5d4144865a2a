/*
 * Shows the wallet balance text when the flag is true, and otherwise removes it from layout.
 */
package app.companion2

import android.view.View

class WalletBalanceVisibility(
    private val fragment: CompanionDetailsFragment
) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        fragment.binding.walletBalance.visibility =
            if (state) View.VISIBLE else View.GONE
    }
}
