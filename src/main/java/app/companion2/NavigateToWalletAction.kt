/*
 * Starts the wallet intent built for the walletPurchaseCurrency target, from the companion details
 * fragment's context.
 */
package app.companion2

import app.helpers.AppHelpers


class NavigateToWalletAction(
    private val fragment: CompanionDetailsFragment
) : () -> Unit {
    override fun invoke() {
        val navigateToDeepLink =
            AppHelpers.walletIntent(fragment.requireContext(), "walletPurchaseCurrency")
        fragment.startActivity(navigateToDeepLink)
    }
}
