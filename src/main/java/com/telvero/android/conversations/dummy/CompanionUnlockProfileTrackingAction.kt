/*
 * Sends UNLOCK_PROFILE_CLICK through sendBlockerGifAnalytics, then navigates from the companion
 * screen to unlock profile using the fragment's nav controller, so the event is sent before
 * navigation starts.
 */
package com.telvero.android.conversations.dummy

import app.analytics2.AnalyticsValue
import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import navargs.navigateToDestination

class CompanionUnlockProfileTrackingAction(
    private val fragment: DummyCompanionFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.sendBlockerGifAnalytics(AnalyticsValue.UNLOCK_PROFILE_CLICK)
        fragment.findNavController().navigateToDestination(R.id.action_companion_to_unlock_profile)
    }
}
