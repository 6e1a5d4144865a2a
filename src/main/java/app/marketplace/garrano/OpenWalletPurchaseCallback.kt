package app.marketplace.garrano

import app.helpers.AppHelpers

class OpenWalletPurchaseCallback(
    private val fragment: GarraNoDetailsFragment
) : Function0<Unit> {
    /**
     * Needs the fragment attached, since requireContext throws otherwise.
     */
    override fun invoke() {
        val fragmentR = fragment
        val context = fragmentR.requireContext()
        val uriJ = AppHelpers.walletIntent(context, "walletPurchaseCurrency")
        fragmentR.startActivity(uriJ)
    }
}
