/*
 * Passes UNLOCK_PROFILE_CLICK to selectProfile and then navigates from companion to unlock
 * profile. The with(fragment) block resolves both viewModel and findNavController on the fragment.
 */
package com.telvero.android.conversations.dummy

import app.analytics2.AnalyticsValue
import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import navargs.navigateToDestination

/** Tracks the tap then opens unlock profile. */
class TrackAndOpenUnlockProfileAction(
    private val fragment: DummyCompanionFragment,
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            viewModel.selectProfile(AnalyticsValue.UNLOCK_PROFILE_CLICK)
            findNavController().navigateToDestination(R.id.action_companion_to_unlock_profile)
        }
    }
}
