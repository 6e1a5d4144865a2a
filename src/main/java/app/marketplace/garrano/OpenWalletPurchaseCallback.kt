/*
 * Opens the wallet's currency purchase screen; ItemActionHandler uses it as the button action of
 * the adult low-balance alert.
 */
package app.marketplace.garrano

import app.helpers.AppHelpers

class OpenWalletPurchaseCallback(
    private val fragment: GarraNoDetailsFragment
) : Function0<Unit> {
    override fun invoke() {
        val context = fragment.requireContext()
        val intent = AppHelpers.walletIntent(context, "walletPurchaseCurrency")
        fragment.startActivity(intent)
    }
}
