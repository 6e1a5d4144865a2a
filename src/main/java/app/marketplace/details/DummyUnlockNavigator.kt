package app.marketplace.details

import androidx.compose.ui.platform.z2_2

class DummyUnlockNavigator(private val fragment: GameDetailsFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.startActivity(
            z2_2.G(
                fragment.requireContext(),
                flowName = "dummyMarketplaceUnlockFlow"
            )
        )
        // Ends this activity and those below it in the task that share its affinity, so only the
        // started flow remains.
        fragment.requireActivity().finishAffinity()
    }
}
