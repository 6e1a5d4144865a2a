/*
 * Leaves the marketplace for the home screen's dummyMarketplaceUnlockFlow. It starts the home
 * intent first, then finishes this activity and those below it in the task with the same affinity,
 * so going back does not return here.
 */
package app.marketplace.garrano

import app.helpers.AppHelpers

class OpenDummyUnlockFlowCallback : Function0<Unit> {

    val fragment: GarraNoDetailsFragment

    constructor(fragment: GarraNoDetailsFragment) {
        this.fragment = fragment
    }

    override fun invoke() {
        val context = fragment.requireContext()
        val intent = AppHelpers.homeIntent(context, null, null, "dummyMarketplaceUnlockFlow")
        fragment.startActivity(intent)
        val activity = fragment.requireActivity()
        activity.finishAffinity()
    }
}
