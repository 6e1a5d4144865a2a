/*
 * Reports sharing a fact as the share-activity event, naming the activity, through the tracker's
 * sendEventWithUserType.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue

internal suspend fun ActivitiesAnalyticsInteractor.logShareFactEventContinuation() = analyticsTracker.sendEventWithUserType(
        AnalyticsEvent.SHARE_ACTIVITY,
        AnalyticsParam.ACTIVITY_NAME,
        AnalyticsValue.TELVERO_FACTS
)
