/*
 * Sends the PLG invitation-sent event, with no parameters, through the tracker.
 */
package analytics2

import app.analytics2.AnalyticsEvent

suspend fun PLGAnalyticsInteractor.logSendPLGInvite() = analyticsTracker.sendEventOnly(AnalyticsEvent.INVITATION_SEND_PLG)
