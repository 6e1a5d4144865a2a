/*
 * Sends the decline for one contact through the view model, then logs a decline event with the
 * from and to sizes of every cached contact whose id matches.
 */
package app.elnedor

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class DeclineConfirmedCoroutine(private val viewModel: InvitationViewModel, private val contactId: String) {
  suspend operator fun invoke() {
    // Send decline
    viewModel.cancelInvitation(contactId)
    // A null contacts list or no matching id logs nothing.
    viewModel.contacts?.filter {
      it.id == contactId
    }?.map {
      viewModel.analytics.sendEventWithParams(
        AnalyticsEvent.DECLINE_CONTACT_INVITATION, listOf(
          AnalyticsParam.FROM_COUNT to it.from.size,
          AnalyticsParam.TO_COUNT to it.to.size
        )
      )
    }
  }
}
