/*
 * Reports declining a PLG invitation as a single event through the tracker.
 */
package analytics2

import app.analytics2.AnalyticsEvent

internal suspend fun PLGAnalyticsInteractor.logDeclinePlgInviteContinuation() = analyticsTracker.sendEventOnly(AnalyticsEvent.INVITATION_DECLINE_PLG)
