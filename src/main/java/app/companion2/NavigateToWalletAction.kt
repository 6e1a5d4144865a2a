package app.companion2

import androidx.compose.ui.platform.z2_2

class NavigateToWalletAction(
    private val fragment: CompanionDetailsFragment
) : () -> Unit {
    override fun invoke() {
        val navigateToDeepLink =
            z2_2.J(fragment.requireContext(), "walletPurchaseCurrency", null, null, 12)
        fragment.startActivity(navigateToDeepLink)
    }
}
