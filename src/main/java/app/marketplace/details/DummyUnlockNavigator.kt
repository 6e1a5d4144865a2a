/*
 * A no-argument function object that starts the home screen, tagged with a navigation source, and
 * then finishes this activity and those below it in the task that share its affinity.
 */
package app.marketplace.details

import app.helpers.AppHelpers

class DummyUnlockNavigator(private val fragment: GameDetailsFragment) : (() -> Unit) {
    override fun invoke() {
        fragment.startActivity(
            AppHelpers.homeIntent(
                fragment.requireContext(),
                navigationSource = "dummyMarketplaceUnlockFlow"
            )
        )
        fragment.requireActivity().finishAffinity()
    }
}
