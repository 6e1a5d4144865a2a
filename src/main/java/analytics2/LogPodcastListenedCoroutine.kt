/*
 * Logs a podcast-listened event with the episode id, the current user type and the path name. The
 * user type comes from the podcast interactor on every call.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam

class LogPodcastListenedCoroutine(
    private val interactor: PodcastAnalyticsInteractor,
    private val episodeId: String,
    private val pathName: String
) {
    suspend operator fun invoke() {
        val userType = interactor.getUserType()
        // The explicit Pair<AnalyticsParam, Any> type lets the String values and the user type
        // share one list.
        val list = buildList<Pair<AnalyticsParam, Any>> {
            add(AnalyticsParam.PODCAST_EPISODE to episodeId)
            add(AnalyticsParam.USER_TYPE to userType)
            add(AnalyticsParam.PATH_NAME to pathName)
        }
        interactor.analytics.sendEventWithParams(AnalyticsEvent.PODCAST_LISTENED, list)
    }

}
