/*
 * Sends UNLOCK_PROFILE_CLICK through sendBlockerAddButtonAnalytics, then navigates from home to
 * unlock profile via the home fragment's own nav controller, event first.
 */
package com.telvero.android.conversations.dummy

import app.analytics2.AnalyticsValue
import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import navargs.navigateToDestination

class HomeUnlockProfileTrackingAction(
    private val fragment: DummyHomeFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.sendBlockerAddButtonAnalytics(AnalyticsValue.UNLOCK_PROFILE_CLICK)
        fragment.findNavController().navigateToDestination(R.id.action_home_to_unlock_profile)
    }
}
