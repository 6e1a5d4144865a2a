package app.marketplace.garrano

import androidx.compose.ui.platform.z2_2

class OpenWalletPurchaseCallback(
    private val fragment: GarraNoDetailsFragment
) : Function0<Unit> {
    /**
     * Needs the fragment attached, since requireContext throws otherwise.
     */
    override fun invoke() {
        val fragmentR = fragment
        val context = fragmentR.requireContext()
        val uriJ = z2_2.J(context, "walletPurchaseCurrency", null, null, 12)
        fragmentR.startActivity(uriJ)
    }
}
