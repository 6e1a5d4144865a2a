/*
 * Navigates from the companion screen to unlock profile through the fragment's nav controller,
 * without sending any analytics event.
 */
package com.telvero.android.conversations.dummy

import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import navargs.navigateToDestination

class CompanionNavigateUnlockProfileAction(
    private val fragment: DummyCompanionFragment
) : () -> Unit {

    override fun invoke() {
        fragment.findNavController().navigateToDestination(R.id.action_companion_to_unlock_profile)
    }
}
