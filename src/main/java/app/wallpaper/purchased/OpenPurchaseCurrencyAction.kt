/*
 * Starts the wallet activity with its own navigation source and no request arguments, and is used
 * as a dialog's primary button action.
 */
package app.wallpaper.purchased

import app.helpers.AppHelpers

class OpenPurchaseCurrencyAction(private val fragment: WallpaperDetailsFragment) : () -> Unit {

    override fun invoke() {

        // wallet deep link intent
        fragment.startActivity(AppHelpers.walletIntent(
            context = fragment.requireContext(),
            navigationSource = "walletPurchaseCurrency",
        ))
    }
}
