package app.wallpaper.purchased

import androidx.compose.ui.platform.z2_2

class OpenPurchaseCurrencyAction(private val fragment: WallpaperDetailsFragment) : () -> Unit {

    /**
     * Opens the wallet currency purchase deep link; no item id is passed.
     */
    override fun invoke() {

        // wallet deep link intent
        fragment.startActivity(z2_2.J(
            context = fragment.requireContext(),
            activityHost = "walletPurchaseCurrency",
        ))
    }
}
