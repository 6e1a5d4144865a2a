package app.marketplace.garrano

import androidx.compose.ui.platform.z2_2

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
        val uriG = z2_2.G(context, null, null, "dummyMarketplaceUnlockFlow", null, 22)
        fragmentR.startActivity(uriG)
        val activity = fragmentR.requireActivity()
        activity.finishAffinity()
    }
}
