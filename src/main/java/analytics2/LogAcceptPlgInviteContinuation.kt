/*
 * Reports acceptance of a PLG invitation as a single event through the tracker.
 */
package analytics2

import app.analytics2.AnalyticsEvent

internal suspend fun PLGAnalyticsInteractor.logAcceptPlgInviteContinuation() = analyticsTracker.sendEventOnly(AnalyticsEvent.INVITATION_ACCEPT_PLG)
