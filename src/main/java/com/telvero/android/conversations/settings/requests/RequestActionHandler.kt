/*
 * Forwards each adapter row action from the pending requests list to the fragment's view model.
 */
package com.telvero.android.conversations.settings.requests

import obterel.ObteRelAction

class RequestActionHandler(private val receiverRef: PendingRequestsFragment) :
    (ObteRelAction) -> Unit {

    override fun invoke(action: ObteRelAction) {
        receiverRef.viewModel.handleNavigation(action)
    }
}
