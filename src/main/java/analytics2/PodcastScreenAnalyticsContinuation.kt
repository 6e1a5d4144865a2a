/*
 * When invoked, reports a SCREEN_VIEW with the given screen name through the podcast interactor's
 * analytics sender.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class PodcastScreenAnalyticsContinuation(
    private val interactor: PodcastAnalyticsInteractor,
    private val screenName: String
) {
     suspend operator fun invoke() {
        interactor.analytics.sendEventWithPath(
            AnalyticsEvent.SCREEN_VIEW,
            AnalyticsParam.SCREEN_NAME,
            screenName
        )
    }
}
