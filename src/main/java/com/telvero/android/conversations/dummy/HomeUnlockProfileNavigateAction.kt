/*
 * Sends the key-find-how analytics event, then opens unlock profile from home. The home fragment
 * supplies only the view model, and the DummyProfileKeyDialog given at construction supplies the
 * navigation.
 */
package com.telvero.android.conversations.dummy

import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import conversations.dummy.DummyProfileKeyDialog
import navargs.navigateToDestination

class HomeUnlockProfileNavigateAction(
    private val fragment: DummyHomeFragment,
    private val dialog: DummyProfileKeyDialog
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.sendKeyFindHowClickAnalytics()
        // Navigation runs from the dialog's own nav controller.
        dialog.findNavController().navigateToDestination(R.id.action_home_to_unlock_profile)
    }
}
