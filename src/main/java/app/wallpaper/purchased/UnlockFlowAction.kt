/*
 * Starts the home intent with a navigation source, then uses finishAffinity to finish this
 * activity together with those below it in the task that share its affinity.
 */
package app.wallpaper.purchased

import app.helpers.AppHelpers

class UnlockFlowAction(private val fragment: WallpaperDetailsFragment) : () -> Unit {

    override fun invoke() {

        val link = AppHelpers.homeIntent(
            context = fragment.requireContext(),
            navigationSource = "dummyMarketplaceUnlockFlow"
        )
        fragment.startActivity(link)
        fragment.requireActivity().finishAffinity()
    }
}
