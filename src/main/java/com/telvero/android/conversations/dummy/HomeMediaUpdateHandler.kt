/*
 * Handles an invitation-option pick by triggering the view model's showPromoEvent, and the chosen
 * option itself is ignored.
 */
package com.telvero.android.conversations.dummy

import conversations.InvitationSheet
import app.ui.LiveEventUtils

class HomeMediaUpdateHandler(
    private val fragment: DummyHomeFragment
) : (InvitationSheet.InvitationOption) -> Unit {

    override fun invoke(type: InvitationSheet.InvitationOption) {
        LiveEventUtils.trigger(fragment.viewModel.showPromoEvent)
    }
}
