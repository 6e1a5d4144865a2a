/*
 * Passes UNLOCK_PROFILE_CLICK to the view model's selectProfile, then navigates from the companion
 * screen to unlock profile, so the view model call runs before navigation begins.
 */
package com.telvero.android.conversations.dummy

import app.analytics2.AnalyticsValue
import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import navargs.navigateToDestination

class NavigateToUnlockProfileAction(
    private val fragment: DummyCompanionFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.selectProfile(AnalyticsValue.UNLOCK_PROFILE_CLICK)
        fragment.findNavController().navigateToDestination(R.id.action_companion_to_unlock_profile)
    }
}
