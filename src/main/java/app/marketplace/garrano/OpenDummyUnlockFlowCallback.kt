package app.marketplace.garrano

import app.helpers.AppHelpers

class OpenDummyUnlockFlowCallback : Function0<Unit> {

    val fragment: GarraNoDetailsFragment

    constructor(fragment: GarraNoDetailsFragment) {
        this.fragment = fragment
    }

    /**
     * The unlock flow is started first. finishAffinity then closes this activity and those below
     * it in the same task.
     */
    override fun invoke() {
        val fragmentR = fragment
        val context = fragmentR.requireContext()
        val uriG = AppHelpers.homeIntent(context, null, null, "dummyMarketplaceUnlockFlow")
        fragmentR.startActivity(uriG)
        val activity = fragmentR.requireActivity()
        activity.finishAffinity()
    }
}
