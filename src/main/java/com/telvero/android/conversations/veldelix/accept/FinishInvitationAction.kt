/*
 * Callback for the nickname page's confirmation dialog OK button; passes the view model's
 * navigateEvents to LiveEventUtils.consumeEvent.
 */
package com.telvero.android.conversations.veldelix.accept

import app.ui.LiveEventUtils

internal class FinishInvitationAction(
    private val fragment: AcceptVeldeLixInvitationNicknameFragment
) : Function0<Unit> {
    override fun invoke() {
        LiveEventUtils.consumeEvent(fragment.viewModel.navigateEvents)
    }
}
