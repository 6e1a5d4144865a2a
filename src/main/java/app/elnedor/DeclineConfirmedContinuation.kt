/*
 * Declines the invitation, then sends the child decline analytics event only after that call
 * returns.
 */
package app.elnedor

import app.analytics2.AnalyticsEvent

internal suspend fun ContactKidInvitationsViewModel.DeclineConfirmedContinuation(invitationId: String) {
    declineInvitation(invitationId)
    analytics.sendEventOnly(AnalyticsEvent.INVITATION_DECLINE_CHILD)
}
